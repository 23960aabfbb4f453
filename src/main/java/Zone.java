/**
 * A labelled clickable rectangle with a status number.
 */
public class Zone {
		int x,y,w,h;
		int status;
		String text;
	
		public void zone() {
			status=0;
		}
		
		public void check(int tx, int ty) {
			if(status<2) status=0;
			if(tx>x&&tx<(x+w)&&ty>y&&ty<(y+h)
				&&status==0) status=1;
		}		
}
