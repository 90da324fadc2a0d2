/*
 * Pairs a sequence number and a bill section id with the section's name and title, and toString
 * exposes the title for display.
 */
package pojo;

public class bill_section_Details
{
	private 	int  	sr;
	private		int 	billSectionId;
	private		String 	bill_section_name;
	private		String 	bill_section_title;
	
	/**
	 * Both ints start at 0 and both strings at null.
	 */
	public        bill_section_Details() {
		
	}
	
	public        bill_section_Details(int sr,int billSectionId,String bill_section_name,String bill_section_title) {
     this.sr=sr;
     this.billSectionId=billSectionId;
     this.bill_section_name=bill_section_name;
     this.bill_section_title=bill_section_title;
	}
	
	public void setSr(int  sr) {
		 this.sr=sr;
	}
	public int getSr() {
		return sr;
	}

	
    public void setBillSectionId(int billSectionId)
    {
    	this.billSectionId=billSectionId;
    }
    public int getBillSectionId() {
    	return billSectionId;
    }
	public void setBill_section_name(String bill_section_name) {
		 this.bill_section_name=bill_section_name;
	}
	public String getBill_section_name() {
			return bill_section_name;
	}
	
    public void setBill_section_title(String bill_section_title)
    {
    	this.bill_section_title=bill_section_title;
    }
    public String getBill_section_title() {
    	return bill_section_title;
    }
    
    
	/**
	 * Returns the title, not the name, so two sections with the same title print alike; it is null
	 * when no title was set.
	 */
	public String toString(){  
	        return bill_section_title; 
		    }
}
