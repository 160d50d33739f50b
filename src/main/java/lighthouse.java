import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JPanel;

public class lighthouse extends JApplet implements Runnable,
      ActionListener
{
   volatile Thread runme;
   JButton start, stop;
   int nimage = 4;
   Image lhpics[] = new Image[nimage];
   int total=0;
   int count=0;

	public void init()
	{
	   // load the images into the array
	   for (int ct=0;ct<nimage;ct++)
	   {
	   	String imagefile = "lh"+ct+".gif";
      	if (imagefile != null) {
        	lhpics[ct] = getImage(getClass().getResource(imagefile));
        	total++;
        	}
      }

	   Container cp = getContentPane();
      cp.setLayout(new GridLayout(1,2));
      cp.setBackground(Color.white);
      // create the inner panels
      lhPanel p1 = new lhPanel(this);
  	   JPanel p2 = new JPanel();
      p1.setLayout(new FlowLayout());
      p1.setBackground(Color.white);

      start = new JButton("Click to restart");
      stop = new JButton("Click to stop");

      start.addActionListener(this);
      stop.addActionListener(this);

	   p2.add(start);
      p2.add(stop);
      cp.add(p1);
      cp.add(p2);
	   setContentPane(cp);
  }
   
   static class lhPanel extends JPanel
    {
        private final lighthouse owner;

        lhPanel( lighthouse owner )
        {
            this.owner = owner;
        }

        public void paintComponent(Graphics g)
        {
            if (owner.lhpics[owner.count] != null)
                  g.drawImage(owner.lhpics[owner.count],0,0,this);
        }
    }

	public void actionPerformed(ActionEvent ae) {
		   if (ae.getSource() == start)
		      start();
		   if (ae.getSource() == stop)
		         stop();
	}

    public void start() {
        // Extra clicks while running start no second thread, so frames never advance twice as
        // fast.
        if (runme == null) {
            runme = new Thread(this);
            runme.start();
        }
    }

    public void stop() {
        // The thread is not interrupted; it stops at its next loop check.
        if (runme != null) {
            runme = null;
        }
    }


	public void run()
	{
		// Loops only while runme is this thread, so clearing or replacing runme ends an old thread
		// after its current sleep.
		while (runme == Thread.currentThread())
		{
			repaint();
			// Wraps at total so count always indexes a loaded slot of lhpics.
			count = count + 1 >= total ? 0 : count + 1;
			try
			{
				// 250 ms per frame gives about four frames per second.
				Thread.sleep(250);
			}
			catch(InterruptedException e)
			{
			}
		}
	}
}
