/*
 * Runs the whole game in one Swing panel. A background thread only asks for repaints about every
 * 100 ms, and paintComponent both draws and, in the GAME state, advances one tick: the piece
 * timer, the Freeze and Double countdowns and the explosions. Mouse and key handlers move between
 * WELCOME, GAME, PAUSED and OVER, and in GAME drop the centre piece's single coloured segment into
 * the clicked outer container. newpiece picks the next piece and reset restores a new game's
 * counters. Fields such as score, time, maxtime, freeze and dbl are read and written by both
 * painting and input handling.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Random;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class Tik extends JPanel implements MouseListener,KeyListener,MouseMotionListener{

	public static enum States { WELCOME, GAME, OVER, PAUSED };	
	
	final int swidth=640;
	final int sheight=480;
	final int debug=0;
	final int fps=10;
	final int fpsdelay=100;
	
	static final String title = "Frantik 2020";
	static final String version= "Version 0.3 (17/02/20)";
	   
    Font fs = new Font("Arial",Font.BOLD,14);	
    Font fb = new Font("Arial",Font.BOLD,18);
    Font fm = new Font("Arial",Font.BOLD,30);
    Font fl = new Font("Arial",Font.BOLD,40);
    
    /**
     * Indexes 0 to 5 are the outer ring the player fills; index 6 is the centre that shows the
     * current piece.
     */
    Cheese[] mycheese;
    /**
     * Clear, Freeze and Double buttons; status 0 is locked, 1 ready and 2 in effect, as the paint
     * code colours them.
     */
    Zone[] mybutton;	
    /**
     * Pool of 20 bursts that addexplosion reuses.
     */
    static Explosion[] explo;
    
    Color bgcolor = new Color(90,90,90);
    Color dark_red = new Color(128,0,0);
    Color dark_blue = new Color(0,0,150);
    String[] line;
    States gamestate = States.WELCOME;
    int px,py;
    /**
     * time counts the ticks left for the current piece; newpiece refills it from maxtime, which
     * reset sets to 40.
     */
    int score,lives=3,time=10,maxtime,pieces=0,level=1,hiscore=0;
    /**
     * freeze and dbl are the ticks left of those powers; multi is the score multiplier, 2 while
     * dbl runs.
     */
    int dbl,freeze,multi;
    int ppc=0;
    int pause=0;
    /**
     * Segment 0–5 and colour 0–2 of the current piece, chosen by newpiece.
     */
    int rseg,rcol;
    Random rand = new Random();
        
	public Tik(){
		
		line = new String[16];
        setstate(States.WELCOME);
        explo = new Explosion[20];
        for(int i=0;i<explo.length;i++) explo[i] = new Explosion();
        
        mybutton = new Zone[3];
        for(int i=0;i<mybutton.length;i++) {
        	mybutton[i]= new Zone();
        	mybutton[i].w=80;
        	mybutton[i].h=30;
        }
        mybutton[0].x= 280; mybutton[0].y=40;mybutton[0].text = "Clear [C]";
        mybutton[1].x= 140; mybutton[1].y=380;mybutton[1].text = "Freeze [Z]";
        mybutton[2].x= 420; mybutton[2].y=380;mybutton[2].text = "Double [X]";
        
        mycheese = new Cheese[7];
        
        for(int i=0;i<7;i++) { 
        	mycheese[i] = new Cheese(); 
        	mycheese[i].clr(); 
        	mycheese[i].w=100;
        	// Each container is 100 wide and starts at x = -50, so adding a centre x gives its
        	// left edge: for container 0, -50 + 320 = 270, centring it at x 320.
        	mycheese[i].x=-(mycheese[i].w/2);
        }
        
        // The centre piece spans 270–370 by 200–300, so it is centred on the play-area ovals at
        // (320, 250).
        mycheese[6].x=270; mycheese[6].y=200;    
        
        mycheese[0].x+=320;
        mycheese[0].y=80;
        
        mycheese[1].x+=220;
        mycheese[1].y=140;
        
        mycheese[2].x+=420;
        mycheese[2].y=140;
        
        mycheese[3].x+=220;
        mycheese[3].y=270;
               
        mycheese[4].x+=420;
        mycheese[4].y=270;
       
        mycheese[5].x+=320;
        mycheese[5].y=320;
	       
        setFocusable(true);
        requestFocus();
        setPreferredSize(new Dimension(swidth,sheight));
        addMouseListener(this);
        addMouseMotionListener(this);
        addKeyListener(this);
		// This thread only requests repaints; because painting advances the game, it sets the tick
		// rate of roughly one tick per 100 ms, though Swing may merge repaint requests.
		new Thread() {
                public void run() {
                    while(true) {
                		repaint();
                		try { Thread.sleep(fpsdelay); } catch(InterruptedException ie) {}
                    }
                }
            }.start();
	}
	
	public static void main(String[] args) {
	    JFrame frame = new JFrame(title);
	    frame.setResizable(false);
	    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	    frame.setContentPane(new Tik());
	    frame.pack();
	    frame.setVisible(true); 
	}
	
       
    public void clear_lines() {
    	for(int i=0;i<line.length;i++)
    		line[i]="";
    }

    /**
     * Draws the board without timer or buttons, as a backdrop for the WELCOME and OVER screens.
     */
    public void draw_container(Graphics g) {	
    		
    	// draw play area background
    	g.setColor(dark_blue);
		g.fillOval(195,125, 250, 250);
		g.setColor(bgcolor);
		g.fillOval(220,150, 200, 200);
	
    	// draw cheese shapes
 		for(int i=0;i<7;i++) {		
			if(mycheese[i].status==1) g.setColor(Color.yellow);
			else g.setColor(Color.blue);
			g.fillOval( mycheese[i].x,mycheese[i].y, mycheese[i].w,mycheese[i].w);
			g.setColor(new Color(20,20,20));
			g.fillOval( mycheese[i].x+4,mycheese[i].y+4,
					mycheese[i].w-8, mycheese[i].w-8);
			for(int j=0;j<6;j++) {
				if(mycheese[i].segment[j]>-1) {
					switch(mycheese[i].segment[j]) {
					case 0: g.setColor(Color.cyan); break;
					case 1: g.setColor(Color.green); break;
					case 2: g.setColor(Color.red); break;
					case 3: g.setColor(Color.orange); break;
					}
					double theta = (120+(j*60)) * 3.14/180;
					int xoff = (int)(5*Math.sin(theta));
					int yoff = (int)(5*Math.cos(theta));
					g.fillArc(xoff+mycheese[i].x+10, yoff+mycheese[i].y+10,
							mycheese[i].w-20,mycheese[i].w-20, j*60,60);
				}
			}
		}
    }
    
    /**
     * Fills the text lines for WELCOME, OVER and PAUSED; any other state only changes gamestate.
     */
    public void setstate(States st) {
    	switch(st) {
    	case WELCOME:
	        clear_lines();
	     	line[0]="Welcome to Frantik";
	        line[1]="";
	        line[2]="Put the center shape into the";
	        line[3]="outer containers against the timer!";
	        line[4]="";
	        line[5]="Gain an extra life and bonus points if";
	        line[6]="you fill a container with the same colour!";
	        line[7]="";
	        line[8]="High Score";
	        line[9]=""+hiscore;
	        line[10]="";
	        line[11]="Recent Score";
	        line[12]=""+score;
	        line[13]="";
	        line[15]="Click to start";
    		break;
    	
    	case OVER:
    		clear_lines();
    		line[0]="Game Over";
            line[1]="Final Score : "+score;
    		// Runs before mouseClicked or the space key copies score into hiscore, so the
    		// comparison still sees the old high score.
    		if(score>hiscore) line[2]="New High Score!";
  		break;
    
     	case PAUSED:
     		clear_lines();
     		line[0]="Game Paused!";
            line[1]="Score : "+score;
            line[2]="Level : "+level;
            line[3]="";
            line[4]="Press Space or click to continue!";		
    	}
    	gamestate = st;
    }
    
    @Override
    public void paintComponent(Graphics g){ 
    	int p=0;
    	FontMetrics metrics;
    	  	
        // draw background
    	g.setColor(bgcolor);
    	g.fillRect(0,0, swidth,sheight);

	        // draw displays
		g.setFont(fs);
		g.setColor(Color.yellow);
		g.drawString("Score: "+score, 10, 14);
		g.drawString("Lives: "+lives, 560, 14);

        // main game display
        switch(gamestate) {
	
        // Each paint in this state is one game tick.
        case GAME:

        	// While freeze is positive the timer is held at full; once freeze reaches 0 the Freeze
        	// button locks again.
        	if(freeze==0) {
            	time--;
            	if(time<0) time=0;
        	}
            else {
            	time = maxtime;
            	freeze--;
            	if(freeze==0) { 
            		 mybutton[1].status=0;
            	}
            }
            
            // multi stays 2 for each tick dbl is positive and drops back to 1 when the count runs
            // out.
            if(dbl>0) { multi=2; dbl--; if(dbl==0) {		 
            	 mybutton[2].status=0;
            	 multi=1;
            } }
            
	 		    		    
	 		// draw play area
	    	g.setColor(dark_blue);
			g.fillOval(195,125, 250, 250);
			g.fillRect(310,50,20,40);
			g.fillRect(195,350,20,40);
			g.fillRect(425,350,20,40);
			g.setColor(bgcolor);
			g.fillOval(220,150, 200, 200);

	        // draw timer
			int angle = (180*time)/maxtime;
			if(angle>=60) { g.setColor(Color.orange); }
			if(angle>=120) { g.setColor(Color.green); }
			// Checked last so that exactly 60 degrees shows red rather than orange.
			if(angle<=60) { g.setColor(Color.red); }
			
			// Sweeps clockwise from the left side of a ring 10 pixels outside the centre piece.
			g.fillArc(mycheese[ 6].x-10, mycheese[ 6].y-10,
					mycheese[ 6].w+20, mycheese[ 6].w+20,180,-angle);
			
	    	// A timeout costs a life and deals a new piece; with 3 lives the fourth timeout ends
	    	// the game.
	    	if(time<=0) {
	    		if(lives>0) { 
	    			lives--;
	    			newpiece();
				} 
				 else setstate(States.OVER); 
		    }
	 		
	 		// draw buttons
	 		for(int i=0;i<3;i++) {
	 			switch(mybutton[i].status) {
	 			case 0:
		 			g.setColor(Color.gray);
		 			g.fillRect(mybutton[i].x,mybutton[i].y,
						mybutton[i].w, mybutton[i].h);
		 			break;
	 			case 1:
		 			g.setColor(Color.yellow);
		 			g.fillRect(mybutton[i].x,mybutton[i].y,
						mybutton[i].w, mybutton[i].h);
		 		break;	
	 			case 2:
		 			g.setColor(Color.gray);
		 			g.fillRect(mybutton[i].x,mybutton[i].y,
						mybutton[i].w, mybutton[i].h);
		 			if(i>0) {
		 				int len=0;
		 				// Bar length is the share of the 3*maxtime ticks left: width 80 with 60 of
		 				// 120 ticks gives 40 pixels.
		 				if(i==1) len=(mybutton[i].w*freeze)/(maxtime*3);
		 				if(i==2) len=(mybutton[i].w*dbl)/(maxtime*3);
		 	 			g.setColor(Color.green);
		 	 			g.fillRect(mybutton[i].x,mybutton[i].y,len,mybutton[i].h);
		 			}
		 		break;	
	 			}	 					 	 			
   				metrics = g.getFontMetrics(fs);
     			// Centres the label inside the button's width.
     			int mid=(mybutton[i].w-metrics.stringWidth(mybutton[i].text))/2;
     			g.setColor(Color.black);
				g.drawString(mybutton[i].text, mybutton[i].x+mid, mybutton[i].y+20);
	 			g.setColor(Color.blue);
	 			g.drawRect(mybutton[i].x,mybutton[i].y,
						mybutton[i].w, mybutton[i].h);	 				 			
	 		}
	 		

	 		
	 		    	
 		// draw cheese
		for(int i=0;i<7;i++) {		
			if(mycheese[i].status==1) g.setColor(Color.yellow);
			else g.setColor(Color.blue);
			g.fillOval( mycheese[i].x,mycheese[i].y, mycheese[i].w,mycheese[i].w);
			g.setColor(new Color(20,20,20));
			g.fillOval( mycheese[i].x+4,mycheese[i].y+4,
					mycheese[i].w-8, mycheese[i].w-8);
			for(int j=0;j<6;j++) {
				if(mycheese[i].segment[j]>-1) {
					switch(mycheese[i].segment[j]) {
					case 0: g.setColor(Color.cyan); break;
					case 1: g.setColor(Color.green); break;
					case 2: g.setColor(Color.red); break;
					case 3: g.setColor(Color.orange); break;
					}
					// The 5-pixel offset moves each wedge outward along its own middle angle: for
					// j = 0, xoff = (int)4.33 = 4 and yoff = (int)-2.5 = -2, pointing up and
					// right.
					double theta = (120+(j*60)) * 3.14/180;
					int xoff = (int)(5*Math.sin(theta));
					int yoff = (int)(5*Math.cos(theta));
					g.fillArc(xoff+mycheese[i].x+10, yoff+mycheese[i].y+10,
							mycheese[i].w-20,mycheese[i].w-20, j*60,60);
				}
			}
		}
			 		
		// draw explosions
        for(int i=0;i<explo.length;i++) {
        	explo[i].update();
        	explo[i].draw(g);
        }

        break;

        case OVER:
      	 	draw_container(g);

    		g.setFont(fm);
    		metrics = g.getFontMetrics(fm);
    		// Lines are spaced 30 pixels from y 220, each with a black shadow 2 pixels down and
    		// right.
    		for(String l:line) {
    			int mid=(swidth-metrics.stringWidth(l))/2;
    			g.setColor(Color.black);
    			g.drawString(l, mid+2, 222+p);
    			g.setColor(new Color(200,0,0));
    			g.drawString(l, mid, 220+p);
    			p+=30;
    		}
       	break;
        		
        case PAUSED:
        	g.setFont(fm);
    		metrics = g.getFontMetrics(fm);
    		for(String l:line) {
    			int mid=(swidth-metrics.stringWidth(l))/2;
	    			g.setColor(Color.black);
	    			// Same layout as the OVER screen, shifted up 30 pixels.
	    			g.drawString(l, mid+2, 222+p-30);
	    			g.setColor(new Color(0,200,0));
	    			g.drawString(l, mid, 220+p-30);
    			p+=30;
    		}
       	break;
         		
        case WELCOME:
    		draw_container(g);
    		    
    		g.setFont(fb); g.setColor(Color.cyan);
    		metrics = g.getFontMetrics(fb);
    		    		
    		for(int i=0;i<line.length;i++) {
    			int mid;
    			// The title and the click prompt use the 30-point font fm. The others use the
    			// 18-point font fb, with the score headings in green.
    			if(i==0||i==15) {
	    			g.setFont(fm); 
	    			metrics = g.getFontMetrics(fm);	    		
	    			mid=(swidth-metrics.stringWidth(line[i]))/2;
	    			g.setColor(Color.black);
	    			g.drawString(line[i], mid+2, 64+p+2);
	    			g.setColor(Color.green);
    			}
    			else {
    				g.setFont(fb);
    				metrics = g.getFontMetrics(fb);    				
    				mid=(swidth-metrics.stringWidth(line[i]))/2;
    				g.setColor(Color.black);
    				g.drawString(line[i], mid+2, 64+p+2);
    				g.setColor(Color.cyan);
    				if(i==8||i==11) g.setColor(Color.green);
    			}
    			g.drawString(line[i], mid, 64+p);
    			p+=24;
    		}
		break;
        }
        
		// Footer strip along the bottom 20 pixels.
		g.setColor(dark_red);
		g.fillRect(0, 460, swidth, 20);
		g.setFont(fs);
		g.setColor(Color.yellow);
		g.drawLine(0,460, swidth, 460);
		g.drawString("http://games.example",528,475);
		g.drawString(version,2,475);
    }

	@Override
	public void mousePressed(MouseEvent e) {
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		px = e.getX();
		py = e.getY();

		switch(gamestate) {
        
        case WELCOME: // start game
        	gamestate=States.GAME;
	        // reset also sets gamestate to GAME and deals the first piece.
	        reset();
			break;

       	// The high score is updated only on leaving the OVER screen.
       	case OVER: if(score>hiscore) hiscore=score;
				setstate(States.WELCOME);
					break;

		case PAUSED: gamestate=States.GAME; 
			break;

        case GAME:
        	if(pause==0) {
				for(int i=0;i<6;i++)			
					{
					// The hit test uses each container's square bounding box with edges excluded,
					// and rehighlights only the container under the click.
					mycheese[i].status=0;
					if(px>mycheese[i].x 
							&&px<(mycheese[i].x+mycheese[i].w)
							&&py>mycheese[i].y
							&&py<(mycheese[i].y+mycheese[i].w)
							) { 
							mycheese[i].status=1; 

						if(mycheese[i].segment[rseg]==-1) { // only into an empty segment
							// Placing earns one point whatever multi is; filling bonuses are added
							// below.
							mycheese[i].segment[rseg] = rcol; score++;
				    		// full has already emptied the container when it returns 6 or 12.
				    		int state = mycheese[i].full();
				    		if(state>0) {
				    			pieces++;
				    			// Every six filled containers raise the level and give 3 fewer
				    			// ticks per piece, so 40 becomes 37, down to 1.
				    			if(pieces==6) {
				    				pieces=0; level++;	
				    				if(maxtime>3) maxtime-=3;
				    			}
				    			// A mixed-colour fill scores 6 times the multiplier and starts a
				    			// burst at the container's centre.
				    			if(state==6) { 
				    				score+=(6*multi); 
				    				addexplosion(mycheese[i].x+(mycheese[i].w>>1),
				    						mycheese[i].y+(mycheese[i].w>>1));				
				    			}
				    			if(state==12) { 
				    				lives++;
				    				// A single-colour fill of container 0, 3 or 4 readies Clear,
				    				// Freeze or Double.
				    				switch(i) {
				    				case 0: mybutton[0].status=1; break;
				    				case 3: mybutton[1].status=1; break;
				    				case 4: mybutton[2].status=1; break;
				    				}
				    				score+=(12*multi);
				    			}
				    			} 
							// A new piece is dealt only after a placement; clicking an occupied
							// segment keeps the same piece and lets the timer run.
							newpiece();
						} // end if space
					}				
				}
				// Checked on the same click after the containers, so the button must be ready and
				// the click strictly inside it.
				for(int i=0;i<3;i++) {
					if(mybutton[i].status==1&&
							px>mybutton[i].x && px<(mybutton[i].x+mybutton[i].w) &&
							py>mybutton[i].y && py<(mybutton[i].y+mybutton[i].h) ) 
					{	
						mybutton[i].status=2;
						switch(i) { 
						case 0: 
							// Clear scores every filled segment on the ring: 5 segments with
							// Double active give 10 points.
							int tot=0;
							for(int j=0;j<6;j++) {
								tot+=mycheese[j].count();
								mycheese[j].clr(); 
							}
							score +=(tot*multi);
							mybutton[i].status=0;
						break;
						// Lasts 3 piece timers: at maxtime 40 that is 120 ticks.
						case 1: freeze= 3*maxtime; break;
						case 2: dbl= 3*maxtime; break;	
						}
					}
				}
				
				} // end pause
			break;
		}
		
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		
	}

	@Override
	public void mouseExited(MouseEvent e) {
		
	}
	
	@Override
	public void mouseDragged(MouseEvent e) {
		// Dragging only records the pointer; highlights change only on plain moves and clicks.
		px = e.getX();
		py = e.getY();	
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		// Highlights the container under the pointer while playing.
		if(gamestate==States.GAME) {
			px = e.getX();
			py = e.getY();	
			for(int i=0;i<6;i++)			
			{
				mycheese[i].status=0;
			if(px>mycheese[i].x 
					&&px<(mycheese[i].x+mycheese[i].w)
					&&py>mycheese[i].y
					&&py<(mycheese[i].y+mycheese[i].w)
					) { 
					mycheese[i].status=1; 
				}
			}
		}
	}

	@Override
	public void keyPressed(KeyEvent e) {
		
	}

	@Override
	public void keyReleased(KeyEvent e) {
		
	}
	
	@Override
	public void keyTyped(KeyEvent e) {
		char c = e.getKeyChar();
		// In GAME, letters trigger pause, powers and quitting; the other states only react to
		// space and, when paused, to 'p'.
		if(gamestate==States.GAME) {
				int tot;
				switch(c) {
					case 'p': setstate(States.PAUSED);
							break;
						
					case 'c': 
						// Mirrors the Clear button in mouseClicked.
						if(mybutton[0].status==1&&pause==0) {
							tot=0;
							for(int i=0;i<6;i++) {
								tot+=mycheese[i].count();
								mycheese[i].clr(); 
							}
							score +=(tot*multi);
							mybutton[0].status=0;
						}
					break;

					case 'z':
						if(mybutton[1].status==1&&pause==0) {
							freeze = 3*maxtime;
							mybutton[1].status=2;
						}
					break;
					case 'x':
						if(mybutton[2].status==1&&pause==0) {
							dbl = 3*maxtime;
							mybutton[2].status=2;
						}
					break;
					case 'q':
						setstate(States.OVER);
					break;	
				}
		}
		else {			
			if(c==' ') {
			
			switch(gamestate) {
			case WELCOME:
				gamestate=States.GAME;
		        reset();
				break;	
			case OVER: if(score>hiscore) hiscore=score;
					setstate(States.WELCOME);
				break;
			case PAUSED: 
				gamestate=States.GAME;
					break;
			}			
			}
			// Space from PAUSED has already switched to GAME above, so this only resumes on 'p'.
			if(gamestate==States.PAUSED) { 
				if(c=='p') gamestate=States.GAME;
			}
		}
		e.consume();
	}
	
	/**
	 * Deals the next piece into the centre and restarts the timer from maxtime.
	 */
	public void newpiece() {
		int col = rcol;
		int seg = rseg;
		
		time=maxtime;		
	
		rseg = rand.nextInt(6);
		rcol = rand.nextInt(3);

		// Stepping forward on a repeat makes consecutive pieces differ in both segment and colour:
		// previous segment 5 drawn again becomes 6 and wraps to 0.
		if(rseg==seg) {
			rseg++; if(rseg>5) rseg=0;
		}
		if(rcol==col) {
			rcol++; if(rcol>2) rcol=0;
 		}
		// The centre is emptied first so that only the new segment shows.
		mycheese[6].clr();
		mycheese[6].segment[rseg]=rcol;
	}
	
	 public void addexplosion(int xp, int yp) {
    	for(int i=0;i<explo.length;i++) 
    		if(explo[i].active==false) {
    			// set subtracts 16, so the net shift is -4, which centres the 8-pixel squares on
    			// the point.
    			explo[i].set(xp+12, yp+12);
    			// Only the first free slot is used; with all 20 active, no burst is added.
    			break;
    		}
	 }
    
	 public void reset() {
		    gamestate = States.GAME;
	    	pieces=0;
	        lives=3;
	        level=1;
	        score=0;
	        maxtime=40;
	        time=maxtime;
	        multi = 1;
	        freeze = 0;
	        dbl = 0;
	    	mybutton[0].status=0; 
	    	mybutton[1].status=0; 
	    	mybutton[2].status=0; 
	        pause=0;
	         	
	        for(int i=0;i<7;i++) mycheese[i].clr();	
	        // Stops any bursts left over from the previous game.
	        for(int i=0;i<explo.length;i++) explo[i].active=false;
	        
	        clear_lines();
	        // Called last so that it sees the reset maxtime when it refills time.
	        newpiece();
	 }
}
