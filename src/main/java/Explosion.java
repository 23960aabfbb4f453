/*
 * Animates a short burst of eight 8-pixel squares moving out from a point: set starts it, each
 * update pushes them 8 pixels further, and draw paints them while it is active.
 */
import java.awt.Graphics;

public class Explosion {

	public boolean active;
	private int dist;
	private int px,py;	
	
	public Explosion() {
		reset();
	}
	
	public void reset() {
		px=0;py=0;dist=0;active=false;
	}
	
	public void set(int x,int y) {
		px=x-16;py=y-16;
		dist=0;
		active=true;
	}
	
	public void update() {
		if(!active)return;
		// dist runs 0, 8, … 56 over seven updates, and the eighth update ends the burst.
		if(dist<50) dist+=8;
		else active=false;
	}
	
	public void draw(Graphics g) {
		if(!active) return;
		g.fillRect(px+dist, py, 8, 8);
		g.fillRect(px-dist, py, 8, 8);
		g.fillRect(px, py+dist, 8, 8);
		g.fillRect(px, py-dist, 8, 8);
		int mid=(int)(dist*0.8); 
		g.fillRect(px+mid, py+mid, 8, 8);
		g.fillRect(px-mid, py+mid, 8, 8);
		g.fillRect(px+mid, py-mid, 8, 8);
		g.fillRect(px-mid, py-mid, 8, 8);
	}
}
