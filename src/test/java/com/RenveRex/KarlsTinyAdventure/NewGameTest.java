/*
 * Starts each type from the menu and checks its first level's lives, name, air and the looping
 * tune on channel 28.
 */
package com.RenveRex.KarlsTinyAdventure;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class NewGameTest{
	@ParameterizedTest
	@CsvSource({"1,3,(1) Endless Nights,4185","2,3,(1) Karl's Adventure Begins,3585","3,0,(1) Born Survivor,3175"})
	void eachTypeStartsAtLevelOneWithItsLivesAirAndTune(int t_type,int t_lives,String t_name,int t_air) throws Exception{
		c_MyApp t_app=Play.game(t_type);
		assertEquals(10,t_app.m_GameMode);
		assertEquals(t_type,t_app.m_GameType);
		assertEquals(t_lives,t_app.m_Lives);
		assertEquals(1,t_app.m_Level);
		assertEquals(t_name,t_app.m_LevName);
		assertEquals(t_air,t_app.m_AirMax);
		// The tune's seed is the level plus the type times 3717, here 1+3717 times the type.
		assertEquals("music/"+t_app.p_GetTune(1+t_type*3717)+".wav",bb_audio.g_ChanSound[28].m_path);
		assertEquals(1,bb_audio.g_ChanLoop[28]);
		// The rate is (level%3*5+95)/100: 1.0 at level one, 1.05 at level two.
		assertEquals((1%3*5+95)/100.0f,bb_audio.g_ChanRate[28],1e-6);
	}
}
