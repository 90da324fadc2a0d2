/*
 * Carries one bank account record as an int id plus seven text fields, built either empty and then
 * filled by setters, or in one step by the full constructor.
 */
package pojo;

public class bank_Details
{
	private 	int  	id;
	private		String 	cutomer;
	private		String 	bankname;
	private		String 	branch;
	private		String 	branchcode;
	private		String 	accountnumber;
	private		String   accounttype;
	private     String ifsc;
	
	/**
	 * Leaves id at 0 and every text field null until the matching setters run.
	 */
	public        bank_Details() {
		
	}
	
	/**
	 * Parameters map in declaration order to the fields, and no value is checked, so nulls and
	 * empty strings are stored as given.
	 */
	public        bank_Details(int id,String cutomer,String bankname,String branch,String branchcode,String accountnumber,String accounttype,String ifsc) {
     this.id=id;
     this.cutomer=cutomer;
     this.bankname=bankname;
     this.branch=branch;
     this.branchcode=branchcode;
     this.accountnumber=accountnumber;
     this.accounttype=accounttype;
     this.ifsc=ifsc;
     
	}
	
	public void setId(int id) {
		 this.id=id;
	}
	public int getId() {
		return id;
	}

	
    public void setCutomer(String cutomer)
    {
    	this.cutomer=cutomer;
    }
    public String getCutomer() {
    	return cutomer;
    }
	public void setBankname(String bankname) {
		 this.bankname=bankname;
	}
	public String getBankname() {
			return bankname;
	}
	
    public void setBranch(String branch)
    {
    	this.branch=branch;
    }
    public String getBranch() {
    	return branch;
    }
    
    public void setBranchcode(String branchcode)
    {
    	this.branchcode=branchcode;
    }
    public String getBranchcode() {
    	return branchcode;
    }
    
    public void setAccountnumber(String accountnumber)
    {
    	this.accountnumber=accountnumber;
    }
    public String getAccountnumber() {
    	return accountnumber;
    }
    
  
    public void setAccounttype(String accounttype)
    {
    	this.accounttype=accounttype;
    }
    public String getAccounttype() {
    	return accounttype;
    }
    
    public void setIfsc(String ifsc)
    {
    	this.ifsc=ifsc;
    }
    public String getIfsc() {
    	return ifsc;
    }
   
	
    /**
     * Returns only bankname, so anything that displays these objects through toString shows the
     * bank name, or null when none was set.
     */
    public String toString(){  
        return bankname; 
    }
}
