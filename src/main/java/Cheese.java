/**
 * Models one round container of six segments, each holding a colour number or -1 when empty, plus
 * its on-screen box; full reports a filled or single-colour container and then empties it.
 */
public class Cheese {
	int x=0,y=0,w;
	int status=0;
	int[] segment = new int[6];

	public void clr() {
		int i;
		for(i=0;i<6;i++)	
			segment[i]=-1;
	}
	
	public int count() {
		int total=0;
		for(int colour : segment)
			if(colour!=-1) total++;
		return total;
	}
	
	// 0 = not full, 6 = full, 12 = full with a single colour
	public int full(){
		int result=0,fill=0;
		int match=0;
		for(int col : segment)
			if(col!=-1) fill++;
		if(fill==6) {
			result=6;
			for(int col : segment) {
				if(col==segment[0]) match++;
			}
			if(match==6) result+=6;
		}
			
			if(result==6||result==12) clr();
		return result;
	}
}
