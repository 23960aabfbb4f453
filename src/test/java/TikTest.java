/*
 * JUnit tests that drive a Tik game component without a window: they build synthetic mouse and key
 * events and call paintComponent on an offscreen 640x480 image, where each call advances the game
 * clock one step. The shared fields t and g are used by every helper. Each test starts a game by a
 * click or a space, then sets public fields such as container segments, button status, rseg and
 * rcol directly. It then checks score, lives, time, level, state and screen text. The last two
 * tests exercise Cheese and Explosion on their own.
 */
import static org.junit.Assert.*;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class TikTest {

	/**
	 * JUnit 4 creates a new test instance per test method, so each test gets a fresh game.
	 */
	Tik t = new Tik();
	/**
	 * Painting into a BufferedImage lets paintComponent run headless.
	 */
	Graphics g = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB).getGraphics();

	void click(int x, int y) {
		t.mouseClicked(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, 0, 0, x, y, 1, false));
	}

	void key(char c) {
		t.keyTyped(new KeyEvent(t, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
	}

	void tick(int n) {
		// Time runs 40 steps per countdown here: after 40 calls a life is lost and time resets to
		// 40.
		for(int i=0;i<n;i++) t.paintComponent(g);
	}

	void place(int i) {
		// The tests rely on the container's stored x,y plus 50 falling inside container i.
		click(t.mycheese[i].x+50, t.mycheese[i].y+50);
	}

	// Fills every segment of container i but the one the centre piece goes into.
	void fillbut(int i, boolean same) {
		// With same true, all six segments end up in one colour after placement; otherwise the
		// others use the next colour, e.g. rcol 2 gives (2+1)%3 = 0.
		for(int j=0;j<6;j++)
			if(j!=t.rseg) t.mycheese[i].segment[j] = same ? t.rcol : (t.rcol+1)%3;
	}

	@Test
	public void startShowsWelcomeScreen() {
		assertEquals(Tik.States.WELCOME, t.gamestate);
		assertEquals(new Dimension(640, 480), t.getPreferredSize());
		assertEquals("High Score", t.line[8]);
		assertEquals("Recent Score", t.line[11]);
		assertEquals("Click to start", t.line[15]);
		tick(1);
		assertEquals(Tik.States.WELCOME, t.gamestate);
	}

	@Test
	public void clickOrSpaceStartsNewGame() {
		// Clicking (320,300) on the welcome screen starts level 1; container 6 holds the single
		// piece to place.
		click(320, 300);
		assertEquals(Tik.States.GAME, t.gamestate);
		assertEquals(1, t.level);
		assertEquals(3, t.lives);
		assertEquals(0, t.score);
		assertEquals(40, t.time);
		for(int i=0;i<6;i++) assertEquals(0, t.mycheese[i].count());
		assertEquals(1, t.mycheese[6].count());
		assertTrue(t.rcol>=0 && t.rcol<=2);
		assertEquals(t.rcol, t.mycheese[6].segment[t.rseg]);

		t = new Tik();
		key(' ');
		assertEquals(Tik.States.GAME, t.gamestate);
		assertEquals(1, t.mycheese[6].count());
	}

	@Test
	public void placePieceScoresAndDealsNew() {
		click(320, 300);
		// Five steps take time to 35, so the 40 asserted after placing shows a good placement
		// refills the timer.
		tick(5);
		int seg = t.rseg, col = t.rcol;
		place(2);
		assertEquals(col, t.mycheese[2].segment[seg]);
		assertEquals(1, t.score);
		assertEquals(40, t.time);
		assertNotEquals(seg, t.rseg);
		assertNotEquals(col, t.rcol);

		t.mouseMoved(new MouseEvent(t, MouseEvent.MOUSE_MOVED, 0, 0, 220, 320, 0, false));
		assertEquals(1, t.mycheese[3].status);
		assertEquals(0, t.mycheese[2].status);
	}

	@Test
	public void occupiedSegmentOrMissChangesNothing() {
		click(320, 300);
		tick(5);
		t.mycheese[1].segment[t.rseg] = 2;
		int seg = t.rseg, col = t.rcol;
		place(1);
		click(10, 300);
		assertEquals(0, t.score);
		// Time still at 35 shows that a rejected placement and a click outside every container
		// leave the clock running.
		assertEquals(35, t.time);
		assertEquals(seg, t.rseg);
		assertEquals(col, t.rcol);
		assertEquals(1, t.mycheese[1].count());
	}

	@Test
	public void fillingContainerScoresAndEmpties() {
		click(320, 300);
		fillbut(1, false);
		place(1);
		// Score is 1 for the piece plus 6 for a full container of mixed colours.
		assertEquals(1+6, t.score);
		assertEquals(3, t.lives);
		assertEquals(0, t.mycheese[1].count());
		assertTrue(Tik.explo[0].active);

		// Each single-colour fill scores 1+12 and arms button b, one per container, and adds a
		// life: 7+39 = 46 and lives 3 to 6.
		int[] cheese = {0, 3, 4};
		for(int b=0;b<3;b++) {
			fillbut(cheese[b], true);
			place(cheese[b]);
			assertEquals(1, t.mybutton[b].status);
			assertEquals(0, t.mycheese[cheese[b]].count());
		}
		assertEquals(7+3*13, t.score);
		assertEquals(6, t.lives);
		assertEquals(1, t.level);

		fillbut(5, false);
		place(5);
		fillbut(2, false);
		place(2);
		assertEquals(2, t.level);
		// Reaching level 2 cuts the countdown from 40 to 37 steps.
		assertEquals(37, t.maxtime);
		assertEquals(37, t.time);
	}

	@Test
	public void timerCostsLivesThenEndsGame() {
		click(320, 300);
		tick(39);
		assertEquals(3, t.lives);
		tick(1);
		assertEquals(2, t.lives);
		assertEquals(40, t.time);
		// With 0 lives the game still runs; only the next expired countdown ends it.
		tick(3*40 - 1);
		assertEquals(Tik.States.GAME, t.gamestate);
		assertEquals(0, t.lives);
		tick(1);
		assertEquals(Tik.States.OVER, t.gamestate);
	}

	@Test
	public void clearOnlyWhenArmed() {
		click(320, 300);
		t.mycheese[0].segment[0] = 1;
		t.mycheese[5].segment[2] = 0;
		t.mycheese[5].segment[3] = 0;
		key('c');
		// (320,55) is the clear button; unarmed, both 'c' and this click leave the 3 pieces in
		// place.
		click(320, 55);
		assertEquals(3, t.mycheese[0].count()+t.mycheese[5].count());
		t.mybutton[0].status = 1;
		click(320, 55);
		for(int i=0;i<6;i++) assertEquals(0, t.mycheese[i].count());
		// Clearing scores 1 per removed piece, here 3.
		assertEquals(3, t.score);
		assertEquals(0, t.mybutton[0].status);

		t.mycheese[2].segment[1] = 1;
		t.mybutton[0].status = 1;
		key('c');
		assertEquals(0, t.mycheese[2].count());
		assertEquals(4, t.score);
	}

	@Test
	public void freezeHoldsTimerForThreePieceTimes() {
		click(320, 300);
		tick(5);
		key('z');
		assertEquals(0, t.freeze);
		t.mybutton[1].status = 1;
		// An armed button goes to status 2 while active, then back to 0 after 120 steps.
		key('z');
		assertEquals(2, t.mybutton[1].status);
		tick(3*40);
		assertEquals(40, t.time);
		assertEquals(0, t.mybutton[1].status);
		tick(1);
		assertEquals(39, t.time);
	}

	@Test
	public void doubleScoresTwiceForThreePieceTimes() {
		click(320, 300);
		t.mybutton[2].status = 1;
		// (460,395) triggers the double button; the next mixed fill scores 1+2*6.
		click(460, 395);
		assertEquals(2, t.mybutton[2].status);
		tick(1);
		fillbut(1, false);
		place(1);
		assertEquals(1+12, t.score);
		tick(3*40 - 1);
		assertEquals(0, t.mybutton[2].status);
		fillbut(1, false);
		place(1);
		assertEquals(13+1+6, t.score);
	}

	@Test
	public void pauseStopsClockAndResumes() {
		click(320, 300);
		tick(5);
		key('p');
		assertEquals(Tik.States.PAUSED, t.gamestate);
		assertEquals("Score : 0", t.line[1]);
		assertEquals("Level : 1", t.line[2]);
		tick(10);
		assertEquals(35, t.time);
		key(' ');
		assertEquals(Tik.States.GAME, t.gamestate);
		key('p');
		key('p');
		assertEquals(Tik.States.GAME, t.gamestate);
		key('p');
		// Besides space, a second 'p' or any click resumes a paused game.
		click(10, 10);
		assertEquals(Tik.States.GAME, t.gamestate);
		tick(1);
		assertEquals(34, t.time);
	}

	@Test
	public void quitShowsGameOverAndHighScore() {
		click(320, 300);
		place(0);
		key('q');
		assertEquals(Tik.States.OVER, t.gamestate);
		assertEquals("Final Score : 1", t.line[1]);
		assertEquals("New High Score!", t.line[2]);
		click(320, 300);
		assertEquals(Tik.States.WELCOME, t.gamestate);
		assertEquals("1", t.line[9]);

		key(' ');
		key('q');
		// A second game ending on 0 shows no high-score message and keeps the high score of 1.
		assertEquals("", t.line[2]);
		key(' ');
		assertEquals("1", t.line[9]);
		assertEquals("0", t.line[12]);
	}

	@Test
	public void newGameDropsRunningFreezeAndDouble() {
		click(320, 300);
		t.mybutton[1].status = 1;
		t.mybutton[2].status = 1;
		// Starting a new game after quitting clears active freeze and double, so the clock and
		// scoring run normally.
		key('z');
		key('x');
		tick(1);
		key('q');
		key(' ');
		key(' ');
		tick(1);
		assertEquals(39, t.time);
		fillbut(1, false);
		place(1);
		assertEquals(1+6, t.score);
	}

	@Test
	public void fullEmptiesOnlyFullContainers() {
		Cheese c = new Cheese();
		c.clr();
		for(int j=0;j<5;j++) c.segment[j] = 1;
		// full returns 0 and keeps the pieces unless all six segments are set; then it empties and
		// returns 6 for mixed or 12 for one colour.
		assertEquals(0, c.full());
		assertEquals(5, c.count());
		c.segment[5] = 2;
		assertEquals(6, c.full());
		assertEquals(0, c.count());
		for(int j=0;j<6;j++) c.segment[j] = 0;
		assertEquals(12, c.full());
		assertEquals(0, c.count());
	}

	@Test
	public void explosionLastsEightUpdates() {
		Explosion e = new Explosion();
		// An unset explosion stays inactive; once set it lasts seven updates and goes off on the
		// eighth.
		e.update();
		assertFalse(e.active);
		e.set(100, 100);
		for(int i=0;i<7;i++) e.update();
		assertTrue(e.active);
		e.update();
		assertFalse(e.active);
	}
}
