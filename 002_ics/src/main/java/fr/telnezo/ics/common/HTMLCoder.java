package fr.telnezo.ics.common;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HTMLCoder {
	 private HTMLCoder(){
	  // non instanciables 
	 }  
	  
	 /**
	  * Each character is escaped on its own, so an existing "&amp;" becomes "&amp;amp;". A null
	  * string gives "".
	  */
	 public final static String encode(String string) 
	 {
	  String encodedString="";
	  if (string!=null) {
	   for (int i=0;i<string.length();i++ ) {
	    if(string.charAt(i)=='>') 
	     encodedString+="&gt;";
	    else if(string.charAt(i)=='<')
	     encodedString+="&lt;";
	    else if(string.charAt(i)=='\"')
	     encodedString+="&quot;";
	    else if(string.charAt(i)=='\'')
	     encodedString+="&#39;";
	    else if(string.charAt(i)=='&')
	     encodedString+="&amp;";
	    else    	
	     encodedString+=string.charAt(i);
	   }
	  } 
	  return encodedString;  
	 }
	  
	 public final static String decode(String string) 
	 {    
	  // string must not be null, because building the matcher would throw.
	  Pattern pattern = Pattern.compile("\\&\\#(\\d+)\\;");
	  Matcher matcher = pattern.matcher(string) ;
	  while (matcher.find()){
	   // start(1)-2 and end(1)+1 drop the "&#" and ";" around the digits, so "a&#39;b" becomes
	   // "a'b". The matcher is rebuilt because the string has changed.
	   string=string.substring(0,matcher.start(1)-2)+(char)Integer.parseInt(matcher.group(1))+string.substring(matcher.end(1)+1,string.length());
	   matcher = pattern.matcher(string) ;
	  } 
	  return string;   
	 }
}
