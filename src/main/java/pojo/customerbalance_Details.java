/*
 * Holds one customer balance entry for a bill: its amounts, a paid flag, and an optional customer
 * name and mobile. Each argument constructor also fetches the bill date through a Bill object
 * using billNo and turns is_paid into a Paid/Un-Paid label. These two derived values are fixed at
 * construction, and after that every field is plain get/set state.
 */
package pojo;

import java.sql.Date;

import mvc.models.Bill;

public class customerbalance_Details 
{
	private	int	id;
	private int	billNo;
	private	int	customerId;
	private	Double	amount;
	private	Double	debitAmount;
	private	Double	creditAmount;
	private	int	is_paid;
	private Date   date;
	private	String 	customerName;
	private	String 	customermobile;
	/**
	 * Unlike date, which only setDate fills, this is looked up from billNo in each argument
	 * constructor.
	 */
	private Date billDate;
	private String paidStat;
	
	/**
	 * Created for every instance, including ones from the empty constructor. As a field
	 * initializer it runs before any constructor body, so it is ready when getbillDate is called.
	 */
	Bill billcontroller = new Bill();
	
	/**
	 * Leaves billDate and paidStat null, because nothing here derives them for objects built this
	 * way.
	 */
	public		customerbalance_Details(){
	
	}	
	
	/**
	 * Only is_paid equal to 1 yields "Paid"; 0, 2 or -1 all yield "Un-Paid". The three argument
	 * constructors differ only in also taking customerName and customermobile.
	 */
	public		customerbalance_Details(int id, int billNo, int customerId,Double amount,Double debitAmount, Double creditAmount,int is_paid){
	       this.id=id;
		   this.billNo=billNo;
		   this.customerId=customerId;
		   this.amount=amount;
		   this.debitAmount=debitAmount;
		   this.creditAmount=creditAmount;
		   this.is_paid=is_paid;
		   this.billDate=billcontroller.getbillDate(billNo);
		   
           if(is_paid == 1){
            setPaidStat("Paid");
           }
           else{
        	   setPaidStat("Un-Paid");
           }
		}
	
	public		customerbalance_Details(int id, int billNo, int customerId,Double amount,Double debitAmount, Double creditAmount,int is_paid, String customerName){
	       this.id=id;
		   this.billNo=billNo;
		   this.customerId=customerId;
		   this.amount=amount;
		   this.debitAmount=debitAmount;
		   this.creditAmount=creditAmount;
		   this.billDate=billcontroller.getbillDate(billNo);
		   this.is_paid=is_paid;
           if(is_paid == 1){
            setPaidStat("Paid");
           }
           else{
        	   setPaidStat("Un-Paid");
           }
		   this.customerName=customerName;
		}
	
	public		customerbalance_Details(int id, int billNo, int customerId,Double amount,Double debitAmount, Double creditAmount,int is_paid, String customerName,String customermobile){
	       this.id=id;
		   this.billNo=billNo;
		   this.customerId=customerId;
		   this.amount=amount;
		   this.debitAmount=debitAmount;
		   this.creditAmount=creditAmount;
		   this.billDate=billcontroller.getbillDate(billNo);
		   this.is_paid=is_paid;
           if(is_paid == 1){
            setPaidStat("Paid");
           }
           else{
        	   setPaidStat("Un-Paid");
           }
		   this.customerName=customerName;
		   this.customermobile=customermobile;
		}
	
	
	

	
	public String getCustomermobile() {
		return customermobile;
	}
	public void setCustomermobile(String customermobile) {
		this.customermobile = customermobile;
	}
	public Date getBillDate() {
		return billDate;
	}
	public void setBillDate(Date billDate) {
		this.billDate = billDate;
	}
	public String getPaidStat() {
		return paidStat;
	}

	public void setPaidStat(String paidStat) {
		this.paidStat = paidStat;
	}
	public Date getDate() {
		return date;
	}
	public void setDate(Date date) {
		this.date = date;
	}
	public String getCustomerName() {
		return customerName;
	}
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	public void setId(int id)
    {
    	this.id = id;
    }

	public int getId() {
		return id;
	}
	
	public void setBillNo(int billNo)
    {
    	this.billNo = billNo;
    }

	public int getBillNo() {
		return billNo;
	}
	
	public void setCustomerId(int customerId)
    {
    	this.customerId = customerId;
    }

	public int getCustomerId() {
		return customerId;
	}

	
	public void setAmount(Double amount)
    {
    	this.amount = amount;
    }

	public Double getAmount() {
		return amount;
	}
	public void setDebitAmount(Double debitAmount)
    {
    	this.debitAmount = debitAmount;
    }

	public Double getDebitAmount() {
		return debitAmount;
	}
	public void setCreditAmount(Double creditAmount)
    {
    	this.creditAmount = creditAmount;
    }

	public Double getCreditAmount() {
		return creditAmount;
	}
	
	
	/**
	 * Does not touch paidStat, which the constructor derived once, so call setPaidStat as well to
	 * keep the label matching.
	 */
	public void setIs_paid(int is_paid)
    {
    	this.is_paid = is_paid;
    }

	public int getIs_paid() {
		return is_paid;
	}
	
	/**
	 * Joins the name and bill date with a space, and either part prints as null when unset; an
	 * object from the empty constructor gives "null null".
	 */
	public String toString(){  
        return customerName+" "+billDate; 
    }
}
