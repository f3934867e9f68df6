/*
 * Tests whether a search query matches a name or number by Hangul initial sounds and, in the
 * TextView variants, colors the matched run. Each finder converts both strings with
 * UtilHangul.getHangulInitialSound and finds the query's initials in the converted target. It then
 * checks the same window of the original target character by character, using the UtilHangul
 * wrappers. After a failed window it cuts both strings just past the window start and searches
 * again. The first window that passes returns true, and the TextView variants then pass its bounds
 * to setTextViewSpanColor.
 */
package com.ti2.okitoki.common;

import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.ti2.okitoki.ui.contact.util.UtilHangul;

public class StringMatchUtil {
	public static int[] getHangulJaSoCodes(char a) {
		return UtilHangul.getHangulJaSo(a);
	}
	
	public static boolean isChoSungOnly(char a){
		return UtilHangul.isChoSungOnly(a);
	}
	
	public static boolean isHangulChar(char a){
		return UtilHangul.isHangul(a);
	}
	
	//Hangul Name or Number's String find Routine
	public static boolean findHangulMachedString(String a, String f){
		// Positions found in ia are used directly on a, so windows line up only while the
		// initial-sound string has one char for each char of a.
		String ia=UtilHangul.getHangulInitialSound(a);
		String initial=UtilHangul.getHangulInitialSound(f);
		
		// Returns false at once when the target is shorter than the query initials or the initials
		// never occur.
		if((a.length() < initial.length()) || (ia.indexOf(initial) < 0)){
			return false;
		}
		
		int sp=ia.indexOf(initial);
		int ep=initial.length()+sp;
		
		while(ep<=a.length()){
			String find_str=a.substring(sp, ep);
			int i;
			// A break leaves i below the window length, and the check after the loop treats that
			// as a failed window.
			for(i=0;i<find_str.length();i++){
				if(TextUtils.isEmpty(f)){
					//f가 null 이거나 길이가 0 이면 메소드를 실행시키지 않는다.
					return false;
				}
				char findChar=f.charAt(i);
				// Only Hangul query characters are checked; a digit or Latin letter in the query
				// passes on the initial-sound match alone.
				if(isHangulChar(findChar)){
					if(!isChoSungOnly(findChar) && !isChoSungOnly(find_str.charAt(i))){
						// Both full syllables: the nested ternary reduces to a mismatch whenever
						// element 1 or element 2 of the two jaso arrays differ. For example, a
						// window value of 0 against a query value of 3 in element 2 fails in the
						// first branch.
						if((getHangulJaSoCodes(find_str.charAt(i))[1]!=getHangulJaSoCodes(findChar)[1]) ||
								((getHangulJaSoCodes(find_str.charAt(i))[2]==0)	? 
										(getHangulJaSoCodes(findChar)[2]!=0) : 
											(getHangulJaSoCodes(findChar)[2]!=0)	? 
											(getHangulJaSoCodes(find_str.charAt(i))[2]!=getHangulJaSoCodes(findChar)[2]) :
											(getHangulJaSoCodes(find_str.charAt(i))[2]!=0)
										)
								){
							break;	    	
						}
					}else if(isChoSungOnly(findChar) && isChoSungOnly(find_str.charAt(i))){
						// When both characters are initials only, they must be the same char.
						if (findChar!=find_str.charAt(i)){
							break;
						}
					}else{
						// When exactly one side is an initial only, the query char must equal the
						// initial sound of the window char.
						if (findChar != UtilHangul.getHangulInitialSound(find_str.charAt(i))){
							break;
						}
					}
				}
			}//end of for
			if(i == find_str.length()) {
				return true;
			}

			// A failed window cuts both strings just past its start, so a later occurrence that
			// starts inside that window is still tried.
			ia=ia.substring(sp+1);
			a=a.substring(sp+1);
			if(ia.indexOf(initial) <0 ){
				break;
			}
			sp=ia.indexOf(initial);
			ep=initial.length()+sp;
		}
		return false;
	}
	
	//ContactList Address Number String find Routine
	public static boolean findNumberMachedString(String a, String f, TextView t, int color){
		// Uses the same search as the two-argument finder, but on a match it colors the run in t.
		// remain is the cut-down copy, while a stays whole so that the span and the text set on t
		// use the full string.
		String ia=UtilHangul.getHangulInitialSound(a);
		String initial=UtilHangul.getHangulInitialSound(f);
		
		if((a.length() < initial.length()) || (ia.indexOf(initial) < 0)){
			return false;
		}
		
		int sp=ia.indexOf(initial);
		int ep=initial.length()+sp;
		String remain=a;
		int offset=0;	
		while(ep<=remain.length()){
			String find_str=remain.substring(sp, ep);
			int i;
			for(i=0;i<find_str.length();i++){
				if(TextUtils.isEmpty(f)){
					return false;
				}
				char findChar=f.charAt(i);
				if(isHangulChar(findChar)){
					// There is no initial-only branch here: if either character is an initial
					// only, it passes on the initial-sound match alone.
					if(!(isChoSungOnly(findChar) || isChoSungOnly(find_str.charAt(i)))){
						if((getHangulJaSoCodes(find_str.charAt(i))[1]!=getHangulJaSoCodes(findChar)[1]) ||
								((getHangulJaSoCodes(find_str.charAt(i))[2]==0)	? 
										(getHangulJaSoCodes(findChar)[2]!=0) : 
											(getHangulJaSoCodes(findChar)[2]!=0)		? 
											(getHangulJaSoCodes(find_str.charAt(i))[2]!=getHangulJaSoCodes(findChar)[2]) :
											(getHangulJaSoCodes(find_str.charAt(i))[2]!=0)
										)
										){
							break;	    	
						}
					}
				}

			}//end of for
			if(i == find_str.length()) {
				setTextViewSpanColor(t, a, color, offset+sp,offset+ep);
				return true;
			}
			// offset counts what was cut from the front, so span bounds refer to the original a.
			// e.g. a miss at sp=2 gives offset 3, and a later hit at sp=1 with an initial
			// length of 2 colors [4, 6).
			offset+=sp+1;
			ia=ia.substring(sp+1);
			remain=remain.substring(sp+1);
			if(ia.indexOf(initial) <0 ){
				break;
			}
			sp=ia.indexOf(initial);
			ep=initial.length()+sp;
		}
		return false;
	}
	
	/**
	 * The text is set as SPANNABLE so that getText can be cast to Spannable. Bounds are [n, m),
	 * and EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge uncolored.
	 */
	public static void setTextViewSpanColor(TextView t, String a, int c, int n, int m){
		t.setText(a, TextView.BufferType.SPANNABLE);
		Spannable s=(Spannable)t.getText();
		s.setSpan(new ForegroundColorSpan(c), n, m, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}
	
	//ContactList Name String find Routine
	public static boolean findHangulMachedString(String a, String f, TextView t, int color){
		// Matches the same way findNumberMachedString does, including passing characters where
		// either side is an initial only.
		String ia=UtilHangul.getHangulInitialSound(a);
		String initial=UtilHangul.getHangulInitialSound(f);
		
		if((a.length() < initial.length()) || (ia.indexOf(initial) < 0)){
			return false;
		}
		
		int sp=ia.indexOf(initial);
		int ep=initial.length()+sp;
		String remain=a;
		int offset=0;	
		while(ep<=remain.length()){
			String find_str=remain.substring(sp, ep);
			int i;
			for(i=0;i<find_str.length();i++){
				if(TextUtils.isEmpty(f)){
					return false;
				}
				char findChar=f.charAt(i);
				if(isHangulChar(findChar)){
					if(!(isChoSungOnly(findChar) || isChoSungOnly(find_str.charAt(i)))){
						if((getHangulJaSoCodes(find_str.charAt(i))[1]!=getHangulJaSoCodes(findChar)[1]) ||
								((getHangulJaSoCodes(find_str.charAt(i))[2]==0)	? 
										(getHangulJaSoCodes(findChar)[2]!=0) : 
											(getHangulJaSoCodes(findChar)[2]!=0)		? 
											(getHangulJaSoCodes(find_str.charAt(i))[2]!=getHangulJaSoCodes(findChar)[2]) :
											(getHangulJaSoCodes(find_str.charAt(i))[2]!=0)
										)
										){
							break;	    	
						}
					}
				}

			}//end of for
			if(i == find_str.length()) {
				// offset+sp and offset+ep are positions in the original a, because offset adds
				// back every cut.
				setTextViewSpanColor(t, a, color, offset+sp,offset+ep);
				return true;
			}
			offset+=sp+1;
			ia=ia.substring(sp+1);
			remain=remain.substring(sp+1);
			if(ia.indexOf(initial) <0 ){
				break;
			}
			sp=ia.indexOf(initial);
			ep=initial.length()+sp;
		}
		return false;
	}	
}
