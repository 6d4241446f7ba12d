/*
 * Describes a flat-cone analyser: a fan of channels separated by a fixed angle, its radii, an
 * active channel, the final wave number kf and an optional array of per-analyser kf values.
 * Constructors fill defaults or copy given values, and equals compares geometry and kf within a
 * tolerance. isInMirrorPosition tests the fan against the a4 angle, and writeAsXML and readFromXML
 * turn the geometry and Bragg-law settings into a flat_cone element and back. Angles are held in
 * radians and written in degrees.
 */
package model.instruments;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import model.ISpectrometerModel;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

import utils.maths.trigonometry.Angle;

public class FlatCone
	{
	     //------------------------ GEOMETRICAL CONSTANTS
	     public static double DEFAULT_ANGLE_BETWEEN_CHANNEL_DEG = 2.5;
	     
	     // Si (111) initial D_Spacing
	     public static double SI_D_SPACING = 3.135 ; // doesn't exactly describe the usual D_spacing observed 
		 public static double HOPG_D_SPACING = 3.356;
	     
	    //------------------------------------ VARIABLES
	    private int nbChannels;
	    private double angleBetweenChannel;
	    private double outside_radius;
	    private double inside_radius;
	    private int activeChannel;
	    private double finalWaveNumber;
	    /**
	     * Set by every constructor; those without a kf array use 1 and leave analysers null.
	     */
	    private final int nbAnalysers;
	    private final double[] analysers;
	    
	    //FIXME: finir la classe avec la presence des differents analyseurs
	    public FlatCone()
	    {
	        // Defaults are 31 channels 2.5° apart, radii 1.0 and 0.35, kf 1.4 and active channel
	        // 10.
	        nbChannels = 31;
	        angleBetweenChannel = Math.toRadians(DEFAULT_ANGLE_BETWEEN_CHANNEL_DEG);
	        outside_radius = 1.0;
	        inside_radius = 0.35;
	        finalWaveNumber = 1.4;
	        activeChannel = 10;
	        nbAnalysers=1;
	        analysers =null;
            
	    }
	        
	        public FlatCone( int nbChannels, double angleBetweenChannel,
	                            double outside_radius,  double inside_radius,
	                            double finalWaveNumber,
	                            int activeChannel, int nbAnalyser, double[] analysers)
	        {
	            this.nbChannels = nbChannels;
	            this.angleBetweenChannel =angleBetweenChannel;
	            this.outside_radius = outside_radius;
	            this.inside_radius = inside_radius;
	            this.finalWaveNumber = finalWaveNumber;
	            this.activeChannel = activeChannel;
	            this.nbAnalysers = nbAnalyser;
	            this.analysers = analysers;
	            
	        }
	        
	        public FlatCone( FlatCone fc)
	        {
	            this.nbChannels = fc.nbChannels;
	            this.angleBetweenChannel = fc.angleBetweenChannel;
	            this.outside_radius = fc.outside_radius;
	            this.inside_radius = fc.inside_radius;
	            this.finalWaveNumber = fc.finalWaveNumber;
	            this.activeChannel = fc.activeChannel;
	            this.nbAnalysers = fc.nbAnalysers;
	            // Arrays are references, so the copy shares the analyser kf array with the source.
	            this.analysers = fc.analysers;          
	        }

	     
	     public FlatCone(int activeChannel, double fwn)
	        {
	            this.nbChannels = 31;
	            this.angleBetweenChannel = Math.toRadians(DEFAULT_ANGLE_BETWEEN_CHANNEL_DEG);
	            this.outside_radius = 1.0;
	            this.inside_radius = 0.35;
	            this.finalWaveNumber = fwn ;
	            this.activeChannel = activeChannel;
	            this.nbAnalysers=1;
	            this.analysers=null;	  
	        }
	     
	     public FlatCone(int activeChannel, int nbAnalysers, double[] analyserKfs)
	        {
	            this.nbChannels = 31;
	            this.angleBetweenChannel = Math.toRadians(DEFAULT_ANGLE_BETWEEN_CHANNEL_DEG);
	            this.outside_radius = 1.0;
	            this.inside_radius = 0.35;
	            this.activeChannel = activeChannel;
	            this.nbAnalysers = nbAnalysers;
	            this.analysers = analyserKfs;
	      
	            // kf is the last entry of the given array, so nbAnalysers must lie between 1 and
	            // the array length or this indexing throws.
	            this.finalWaveNumber = analyserKfs[nbAnalysers-1];      
	        }
	        	     
	     
	    //------------------------ GENERAL METHODS ---------------------------    
	     public boolean equals(Object o)
	      {
	          if(this == o) return true;
	          if(!(o instanceof FlatCone)) return false;
	          
	          // activeChannel takes no part in equality, so cones that differ only in active
	          // channel compare equal.
	          boolean isEqual = 
	          	this.nbChannels == ((FlatCone)o).nbChannels 
	          	&& Math.abs(this.angleBetweenChannel - ((FlatCone)o).angleBetweenChannel) < 1E-8
	          	&& Math.abs(this.outside_radius - ((FlatCone)o).outside_radius) < 1E-8
	          	&& Math.abs(this.inside_radius - ((FlatCone)o).inside_radius) < 1E-8
	          	&& Math.abs(this.finalWaveNumber - ((FlatCone)o).finalWaveNumber) < 1E-8
				&& this.nbAnalysers == ((FlatCone)o).nbAnalysers 
	          ;
		    // Analyser kfs are compared exactly, and only when more than one analyser is declared;
		    // with one analyser the array, null or not, is never read.
		    if(isEqual && nbAnalysers > 1){
		    	for(int ia = 0;ia < nbAnalysers;ia++){
			          isEqual = this.analysers[ia] == ((FlatCone)o).analysers[ia];
			          if(!isEqual){
			          	break;
			          }
		    	}		    	
		    }		          	
	          
	          return isEqual;
	      }
	     
	     //------------------------ GETTER & SETTER METHODS ---------------------------
	     public int getNbChannels() {
			return nbChannels;
		}
		public void setNbChannels(int nbChannels) {
			this.nbChannels = nbChannels;
		}
		public double getAngleBetweenChannel() {
			return angleBetweenChannel;
		}
		public void setAngleBetweenChannel(Angle angleBetweenChannel) {
			this.angleBetweenChannel = angleBetweenChannel.getValue();
		}
		public double getOutsideRadius() {
			return outside_radius;
		}
		public void setOutsideRadius(double outside_radius) {
			this.outside_radius = outside_radius;
		}
		public double getInsideRadius() {
			return inside_radius;
		}
		public void setInsideRadius(double inside_radius) {
			this.inside_radius = inside_radius;
		}
	    public double getFinalWaveNumber()
	    {
	        return this.finalWaveNumber;
	    }
	    public void setFinalWaveNumber(double finalWaveNumber)
	    {
	    	this.finalWaveNumber = finalWaveNumber;
	    }

	    public int getActiveChannel()
	    {
	        return this.activeChannel;
	    }
	    public void setActiveChannel( int newActiveChannel)
	    {
	    	// Values outside 1..nbChannels are dropped without error, so the active channel stays
	    	// within the fan.
	    	if(newActiveChannel>=1 && newActiveChannel<=this.nbChannels)
	    	{
	    		this.activeChannel = newActiveChannel;
	    	}
	    }
	    public void setFinalWaveNumberChannel(double fwn){
	    	this.finalWaveNumber=fwn;
	    }
	    public int getNbAnalysers(){
	    	return this.nbAnalysers;
	    }
	    
	    public double[] getAnalysersKfs(){
	    	return this.analysers;
	    }
	    
	    /**
	     * Matches the five entries of the kf and energy arrays below. Their getters return the
	     * static arrays themselves, so any change made through them is seen by every caller.
	     */
	    public static int getEZBNbAnalysers(){
	    	return 5;
	    }
	    
	    static double[] EZBAnalysersKfs = {1.0984,1.2032,1.2996,1.3894,1.4737};	    
	    public static double[] getEZBAnalysersKfs(){
	    	return EZBAnalysersKfs;
	    }
	    
	    static double[] EZBAnalysersEnergies = {2.5,3.0,3.5,4.0,4.5};
	    public static double[] getEZBAnalysersEnergies(){
	    	return EZBAnalysersEnergies;
	    }
		public boolean isInMirrorPosition(double a4) {
	          // The fan is shifted by the channels between its middle and the active one. With the
	          // defaults, (15.5 − 10)·2.5° = 13.75°, so the cone counts as mirrored when a4 is
	          // below about −0.24 rad. a4 must be in radians like angleBetweenChannel. Dividing by
	          // 2.d keeps the half channel instead of truncating it.
	          double a4_for_mirror = a4 + ((this.nbChannels/2.d)-this.activeChannel)*this.angleBetweenChannel;
	          if(a4_for_mirror < 0){
	            return true;
	          }
	          return false;
		}  

		//--------------------------- XML RELATED METHODS
		public void writeAsXML(XMLStreamWriter writer, ISpectrometerModel modele)
		throws XMLStreamException
		{	
			// Only geometry, kf and the active channel are written; the analyser count and kf
			// array are not, so a cone read back has one analyser.
			writer.writeStartElement("flat_cone");
			writer.writeCharacters("\n");	//=============	
			
			//----------- geometry
			writer.writeStartElement("fc_geometry");
			writer.writeAttribute("nb_channels", Integer.toString(nbChannels));
			// Stored in radians, written in degrees, and converted back to radians by readFromXML.
			writer.writeAttribute("channel_angle", Double.toString(Math.toDegrees(angleBetweenChannel)));
			writer.writeAttribute("outside_radius", Double.toString(outside_radius));
			writer.writeAttribute("inside_radius", Double.toString(inside_radius));
	
			writer.writeEndElement();			//=============
			writer.writeCharacters("\n");
			
			//------------ brag_law
			writer.writeStartElement("fc_brag_law");
			writer.writeAttribute("Kf", Double.toString(finalWaveNumber));
			writer.writeAttribute("active_channel", Integer.toString(activeChannel));
			
			writer.writeEndElement();	//============
			writer.writeCharacters("\n");
			writer.writeEndElement();	//=========
					
			writer.writeCharacters("\n");
		}


		public static FlatCone readFromXML(Element elem)
		{
			FlatCone new_flatcone = null;
			
			//	---------- GEOMETRY TAG
			NodeList fc_geometry = elem.getElementsByTagName("fc_geometry");
			// Uses the first fc_geometry descendant. If the element or one of the attributes below
			// is absent, a null is dereferenced and a NullPointerException follows.
			Element el = (Element) fc_geometry.item(0);

			NamedNodeMap attr = el.getAttributes();
			String nb_channels = attr.getNamedItem("nb_channels").getNodeValue();
			String channel_angle = attr.getNamedItem("channel_angle").getNodeValue();
			String outside_radius = attr.getNamedItem("outside_radius").getNodeValue();
			String inside_radius = attr.getNamedItem("inside_radius").getNodeValue();
				        
			//------------	BRAG LAW TAG
			NodeList fc_brag_law = elem.getElementsByTagName("fc_brag_law");
			// The Bragg-law values come from the first fc_brag_law descendant, under the same
			// presence rule as the geometry.
			el = (Element) fc_brag_law.item(0);

			attr = el.getAttributes();
			String Kf = attr.getNamedItem("Kf").getNodeValue();
			// Text that is not a number makes the parse calls in the constructor throw
			// NumberFormatException.
			String active_channel = attr.getNamedItem("active_channel").getNodeValue();
			
			//--------- Builds the flat cone
			new_flatcone = new FlatCone(	Integer.parseInt(nb_channels), 
					Math.toRadians(Double.parseDouble(channel_angle)), 
					Double.parseDouble(outside_radius), 
					Double.parseDouble(inside_radius), 
					Double.parseDouble(Kf), 
					Integer.parseInt(active_channel),
					1, null);
			
			// Built with one analyser and a null kf array, which matches what writeAsXML stores.
			return new_flatcone;
		}
	}
