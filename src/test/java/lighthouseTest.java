/*
 * Runs the lighthouse applet without a browser. Each test starts it with proxy host objects,
 * checks its image frames, its frame counter or its start and stop buttons, then stops it
 * afterward. The tests read the applet's fields directly while its animation thread runs, so they
 * poll against deadlines rather than waiting a fixed time.
 */
import static org.junit.Assert.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Image;
import java.awt.Toolkit;
import java.lang.invoke.VarHandle;
import java.lang.reflect.Proxy;
import java.net.URL;

import javax.swing.ImageIcon;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class lighthouseTest
{
   lighthouse applet = new lighthouse();

   // Plays the host's part: the stub's context loads each image from its URL.
   @Before
   public void init()
   {
      // Every method on either proxy gives the same answer, so any call on the context is taken to
      // carry a URL as its first argument.
      AppletContext context = (AppletContext) Proxy.newProxyInstance(null,
            new Class<?>[] { AppletContext.class },
            (proxy, method, args) -> Toolkit.getDefaultToolkit().getImage((URL) args[0]));
      applet.setStub((AppletStub) Proxy.newProxyInstance(null,
            new Class<?>[] { AppletStub.class }, (proxy, method, args) -> context));
      applet.init();
      applet.start();
   }

   @After
   public void stop()
   {
      applet.stop();
   }

   /**
    * Fails after five seconds unless count leaves the value it had on entry. Polling every 10 ms
    * ends the wait soon after the thread advances.
    */
   void waitForCountToMove() throws InterruptedException
   {
      int first = applet.count;
      long deadline = System.currentTimeMillis() + 5000;
      while (applet.count == first)
      {
         assertTrue("count did not move", System.currentTimeMillis() < deadline);
         Thread.sleep(10);
      }
   }

   @Test
   public void animationShowsTheFourFrames() throws InterruptedException
   {
      assertEquals(4, applet.total);
      for (Image frame : applet.lhpics)
      {
         // ImageIcon waits for the image to load, so the size read is the real one and not -1 for
         // an image still loading.
         ImageIcon loaded = new ImageIcon(frame);
         assertEquals(200, loaded.getIconWidth());
         assertEquals(200, loaded.getIconHeight());
      }
      waitForCountToMove();
   }

   // Reads count as often as it can while the thread moves it on; the fence makes each read
   // fresh, as each paint on the event thread is.
   @Test
   public void countNeverPassesTheFrames()
   {
      long end = System.currentTimeMillis() + 3000;
      while (System.currentTimeMillis() < end)
      {
         VarHandle.acquireFence();
         assertTrue(applet.count < applet.total);
      }
   }

   @Test
   public void stopEndsTheThread() throws InterruptedException
   {
      Thread running = applet.runme;
      applet.stop.doClick();
      running.join(5000);
      assertFalse(running.isAlive());
      // The second stop click checks that stopping twice is harmless and leaves runme null.
      assertTrue(applet.count >= 0 && applet.count < 4);
      applet.stop.doClick();
      assertNull(applet.runme);
   }

   @Test
   public void restartResumesWithOneThread() throws InterruptedException
   {
      Thread old = applet.runme;
      applet.stop.doClick();
      old.join(5000);
      applet.start.doClick();
      Thread running = applet.runme;
      waitForCountToMove();
      // A start click while the thread runs must keep that same thread.
      applet.start.doClick();
      assertSame(running, applet.runme);
   }
}
