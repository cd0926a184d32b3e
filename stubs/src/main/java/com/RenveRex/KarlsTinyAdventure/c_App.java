package com.RenveRex.KarlsTinyAdventure;

// Stand-in for the Monkey engine's app class: the game extends it, and the host calls it.
class c_App{
	public final c_App m_App_new(){
		bb_host.g_app=this;
		return this;
	}
	public int p_OnCreate(){
		return 0;
	}
	public int p_OnUpdate(){
		return 0;
	}
	public int p_OnRender(){
		return 0;
	}
	public int p_OnSuspend(){
		return 0;
	}
	public int p_OnResume(){
		return 0;
	}
}
