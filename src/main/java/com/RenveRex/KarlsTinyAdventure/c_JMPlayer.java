package com.RenveRex.KarlsTinyAdventure;

// The game's music player: one looped tune on a channel that p_PlaySFX never takes.
class c_JMPlayer{
	int m_Channel=28;
	int m_Playing=0;
	int m_Stopping=0;
	float m_Volume=.0f;
	float m_AimVolume=.0f;
	public final c_JMPlayer m_JMPlayer_new(){
		return this;
	}
	public final int p_JM_Init(int t_channels,int t_musicchannels,int t_a,int t_b,int t_c){
		// The music takes the last channels; the three numbers after them stay unused.
		m_Channel=t_channels-t_musicchannels;
		return 0;
	}
	public final int p_JM_StartTune(String t_name,int t_seed,int t_tempo){
		bb_audio.g_StopChannel(m_Channel);
		m_Stopping=0;
		m_Volume=.0f;
		bb_audio.g_PlaySound(bb_audio.g_LoadSound("music/"+t_name+".wav"),m_Channel,1);
		bb_audio.g_SetChannelVolume(m_Channel,m_Volume);
		bb_audio.g_SetChannelRate(m_Channel,t_tempo/100.0f);
		m_Playing=1;
		return 0;
	}
	public final int p_JM_Alive_U(int t_paused,int t_on){
		m_AimVolume=.0f;
		if(t_paused==0 && t_on==1 && m_Stopping==0){
			m_AimVolume=1.0f;
		}
		return 0;
	}
	public final int p_JM_Alive_R(){
		if(m_Playing==0){
			return 0;
		}
		// The volume moves a tenth of the way per frame, so a change fades over ten frames.
		if(m_Volume<m_AimVolume){
			m_Volume=Math.min(m_AimVolume,m_Volume+.1f);
		}
		if(m_Volume>m_AimVolume){
			m_Volume=Math.max(m_AimVolume,m_Volume-.1f);
		}
		bb_audio.g_SetChannelVolume(m_Channel,m_Volume);
		if(m_Stopping==1 && m_Volume<=.0f){
			p_JM_Stop(1);
		}
		return 0;
	}
	public final int p_JM_Stop(int t_now){
		if(t_now==1){
			bb_audio.g_StopChannel(m_Channel);
			m_Playing=0;
			m_Stopping=0;
			m_Volume=.0f;
		}else{
			m_Stopping=1;
			m_AimVolume=.0f;
		}
		return 0;
	}
}
