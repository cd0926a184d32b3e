/*
 * Checks the effects on channels 0 to 23, which sound modes let them play, and the level tune on
 * channel 28 through pause, mode changes, the next level and game over.
 */
package com.RenveRex.KarlsTinyAdventure;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SoundTest{
	@Test
	void effectsPlayOnChannelsInTurnWithTheirRateVolumeAndPan() throws Exception{
		c_MyApp t_app=Play.menu();
		Play.tap(40);
		// Moving down in the menu plays effect 98 at rate 1.2 and half volume on the next channel,
		// 1; moving up plays at rate 0.8 on channel 2.
		assertEquals("sfx/098.wav",bb_audio.g_ChanSound[1].m_path);
		assertEquals(1.2f,bb_audio.g_ChanRate[1]);
		assertEquals(.5f,bb_audio.g_ChanVolume[1]);
		Play.tap(38);
		assertEquals(.8f,bb_audio.g_ChanRate[2]);
		// Channels are taken in turn modulo 24, so calls 24 to 26 wrap to channels 0 to 2 and
		// channel 24 stays empty.
		for(int t_n=3;t_n<=26;t_n++){
			t_app.p_PlaySFX(5,1.0f,t_n/100.0f,-.5f);
			assertEquals(t_n/100.0f,bb_audio.g_ChanVolume[t_n%24]);
			assertEquals(-.5f,bb_audio.g_ChanPan[t_n%24]);
			assertEquals("sfx/005.wav",bb_audio.g_ChanSound[t_n%24].m_path);
		}
		assertNull(bb_audio.g_ChanSound[24]);
	}

	@Test
	void noEffectsWhenTheSoundIsOffOrMusicOnly() throws Exception{
		c_MyApp t_app=Play.menu();
		for(int t_mode=0;t_mode<=3;t_mode++){
			t_app.m_Set[5]=t_mode;
			int t_chan=t_app.m_LChan;
			// m_LChan moves only in modes 1 and 2; modes 0 and 3 play no effect.
			Play.tap(t_mode%2==0 ? 40 : 38);
			assertEquals(t_mode==1 || t_mode==2,t_app.m_LChan!=t_chan);
		}
	}

	@Test
	void theLevelsTuneStartsIsSilentWhilePausedOrOffAndStops() throws Exception{
		c_MyApp t_app=Play.game(2);
		// The volume climbs 0.1 a frame, so 10 frames bring it to 1.0; pausing or mode 2 take it
		// back to 0 the same way.
		Play.frames(10);
		assertEquals("music/"+t_app.p_GetTune(1+2*3717)+".wav",bb_audio.g_ChanSound[28].m_path);
		assertEquals(1.0f,bb_audio.g_ChanVolume[28]);
		Play.tap(27);
		Play.frames(10);
		assertEquals(.0f,bb_audio.g_ChanVolume[28]);
		Play.tap(27);
		Play.frames(30);
		assertEquals(1.0f,bb_audio.g_ChanVolume[28]);
		t_app.m_Set[5]=2;
		Play.frames(10);
		assertEquals(.0f,bb_audio.g_ChanVolume[28]);
		t_app.m_Set[5]=3;
		// In mode 3 the tune fades out over about 10 frames at the door and stops; level 2 starts
		// a new one at rate 1.05.
		Play.toDoor();
		Play.frames(12);
		assertNull(bb_audio.g_ChanSound[28]);
		Play.frames(80);
		assertEquals(2,t_app.m_Level);
		assertEquals("music/"+t_app.p_GetTune(2+2*3717)+".wav",bb_audio.g_ChanSound[28].m_path);
		assertEquals(1.05f,bb_audio.g_ChanRate[28]);
		Play.loseAllLives();
		Play.frames(20);
		assertNull(bb_audio.g_ChanSound[28]);
	}
}
