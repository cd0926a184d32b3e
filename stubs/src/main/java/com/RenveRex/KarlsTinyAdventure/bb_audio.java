package com.RenveRex.KarlsTinyAdventure;

// Stand-in for Monkey's audio module, with no sound device behind it: it keeps what each
// channel plays, whether it loops, and its rate, volume and pan.
class bb_audio{
	static c_Sound[] g_ChanSound=new c_Sound[32];
	static int[] g_ChanLoop=new int[32];
	static float[] g_ChanRate=new float[32];
	static float[] g_ChanVolume=new float[32];
	static float[] g_ChanPan=new float[32];
	public static c_Sound g_LoadSound(String t_path){
		if(bb_audio.class.getResource("/data/"+t_path)==null){
			return null;
		}
		c_Sound t_sound=new c_Sound();
		t_sound.m_path=t_path;
		return t_sound;
	}
	public static int g_PlaySound(c_Sound t_sound,int t_channel,int t_flags){
		g_ChanSound[t_channel]=t_sound;
		g_ChanLoop[t_channel]=t_flags&1;
		g_ChanRate[t_channel]=1.0f;
		g_ChanVolume[t_channel]=1.0f;
		g_ChanPan[t_channel]=.0f;
		return 0;
	}
	public static int g_StopChannel(int t_channel){
		g_ChanSound[t_channel]=null;
		return 0;
	}
	public static int g_SetChannelRate(int t_channel,float t_rate){
		g_ChanRate[t_channel]=t_rate;
		return 0;
	}
	public static int g_SetChannelVolume(int t_channel,float t_volume){
		g_ChanVolume[t_channel]=t_volume;
		return 0;
	}
	public static int g_SetChannelPan(int t_channel,float t_pan){
		g_ChanPan[t_channel]=t_pan;
		return 0;
	}
}
