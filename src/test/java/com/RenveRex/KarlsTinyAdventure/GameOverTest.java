/*
 * Ends an Adventure game with 100 points and checks where the score lands in the type's Top list,
 * from m_High[10], and its Last list, from m_High[40].
 */
package com.RenveRex.KarlsTinyAdventure;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class GameOverTest{
	// An Adventure game that takes one key, then loses its three lives in the pit.
	static c_MyApp scoreAHundredAndDie(c_MyApp t_app){
		// Z starts the menu's current choice, Adventure by default; the first key gives 100
		// points.
		Play.tap(90);
		Play.frames(3);
		Play.hold(39,100,()->t_app.m_Score==100);
		Play.loseAllLives();
		return t_app;
	}

	@Test
	void aRankingScoreShowsItsPlaceThenTheMenuListsIt() throws Exception{
		c_MyApp t_app=Play.menu();
		t_app.m_High[10]=100;
		t_app.m_High[11]=50;
		t_app.m_High[40]=70;
		scoreAHundredAndDie(t_app);
		// The new 100 goes below the 100 already there, pushing 50 down, and heads the Last list
		// above 70.
		Play.frames(30);
		assertTrue(Play.text().contains("GAMEOVER"),Play.text());
		// a tie goes below: second
		assertTrue(Play.text().contains("NewHighscore2nd"),Play.text());
		Play.frames(60);
		assertEquals(1,t_app.m_GameMode);
		assertArrayEquals(new int[]{100,100,50,0},java.util.Arrays.copyOfRange(t_app.m_High,10,14));
		assertArrayEquals(new int[]{100,70,0},java.util.Arrays.copyOfRange(t_app.m_High,40,43));
	}

	@Test
	void aScoreThatBeatsNoneShowsNoHighscore() throws Exception{
		c_MyApp t_app=Play.menu();
		// Ten scores of 100 fill the Top list, so an equal 100 is not entered, though the Last
		// list still takes it.
		for(int t_i=10;t_i<20;t_i++){
			t_app.m_High[t_i]=100;
		}
		scoreAHundredAndDie(t_app);
		Play.frames(30);
		assertTrue(Play.text().contains("GAMEOVER"));
		assertFalse(Play.text().contains("NewHighscore"),Play.text());
		Play.frames(60);
		assertEquals(100,t_app.m_High[19]);
		assertEquals(100,t_app.m_High[40]);
	}
}
