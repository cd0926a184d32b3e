package com.RenveRex.KarlsTinyAdventure;

import java.util.ArrayDeque;

// Stand-in for Monkey's input module on a desktop: keys, the mouse as touch 0, typed characters.
// There is no joystick and no accelerometer; the host, or a test as a second finger or a tilt
// would, fills in the fields below.
class bb_input{
	static boolean[] g_Keys=new boolean[256];
	static float g_MX;
	static float g_MY;
	static int g_MDown;
	static int g_MHits;
	static int[] g_TDown=new int[10];
	static float[] g_TX=new float[10];
	static float[] g_TY=new float[10];
	static float g_AX;
	static float g_AY;
	static int g_Keyboard=1;
	static ArrayDeque<Integer> g_Chars=new ArrayDeque<>();
	public static int g_KeyDown(int t_key){
		return t_key>=0 && t_key<256 && g_Keys[t_key] ? 1 : 0;
	}
	public static float g_MouseX(){
		return g_MX;
	}
	public static float g_MouseY(){
		return g_MY;
	}
	public static int g_MouseDown(int t_button){
		return t_button==0 ? g_MDown : 0;
	}
	public static int g_MouseHit(int t_button){
		int t_hits=t_button==0 ? g_MHits : 0;
		g_MHits=0;
		return t_hits;
	}
	public static int g_TouchDown(int t_n){
		return t_n==0 ? g_MDown : g_TDown[t_n];
	}
	public static float g_TouchX(int t_n){
		return t_n==0 ? g_MX : g_TX[t_n];
	}
	public static float g_TouchY(int t_n){
		return t_n==0 ? g_MY : g_TY[t_n];
	}
	public static int g_JoyDown(int t_button,int t_controller){
		return 0;
	}
	public static float g_JoyX(int t_stick,int t_controller){
		return .0f;
	}
	public static float g_JoyY(int t_stick,int t_controller){
		return .0f;
	}
	public static float g_AccelX(){
		return g_AX;
	}
	public static float g_AccelY(){
		return g_AY;
	}
	public static int g_EnableKeyboard(){
		g_Keyboard=1;
		return 0;
	}
	public static int g_DisableKeyboard(){
		g_Keyboard=0;
		g_Chars.clear();
		return 0;
	}
	// Typed characters queue only while the keyboard is enabled.
	static void g_Type(int t_char){
		if(g_Keyboard==1){
			g_Chars.add(t_char);
		}
	}
	public static int g_GetChar(){
		Integer t_char=g_Chars.poll();
		return t_char==null ? 0 : t_char;
	}
}
