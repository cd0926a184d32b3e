package com.RenveRex.KarlsTinyAdventure;

import java.util.ArrayList;

// Stand-in for the language support that Monkey's Java output calls.
class bb_std_lang{
	static final double D2R=Math.PI/180.0;
	public static void debugLog(String t_s){
		System.out.println(t_s);
	}
	// Splits on the plain text of t_sep, keeping empty pieces: "1|2|" gives "1", "2" and "".
	public static String[] split(String t_s,String t_sep){
		ArrayList<String> t_out=new ArrayList<>();
		int t_from=0;
		int t_at;
		while(t_sep.length()>0 && (t_at=t_s.indexOf(t_sep,t_from))>=0){
			t_out.add(t_s.substring(t_from,t_at));
			t_from=t_at+t_sep.length();
		}
		t_out.add(t_s.substring(t_from));
		return t_out.toArray(new String[0]);
	}
	// A negative t_from counts from the end.
	public static String slice(String t_s,int t_from){
		if(t_from<0){
			t_from=Math.max(0,t_s.length()+t_from);
		}
		return t_s.substring(Math.min(t_from,t_s.length()));
	}
	public static void error(String t_msg){
		throw new RuntimeException(t_msg);
	}
}
