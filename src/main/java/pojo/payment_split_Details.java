/*
 * Holds one split of a payment: the payment it belongs to, a payment type id and name, and the
 * amount for that part.
 */
package pojo;

public class payment_split_Details 
{
	private	int id;
	private	int payment_id;
	private	int payment_type_id;
	/**
	 * Boxed Double, so an empty object or a null argument leaves getAmount returning null.
	 */
	private Double amount;
	private String payment_type;
	
	public		payment_split_Details(){
		
	}	
	
	/**
	 * Leaves payment_type null.
	 */
	public		payment_split_Details(int id, int payment_id, int payment_type_id,Double amount){
       this.id=id;
	   this.payment_id=payment_id;
	   this.payment_type_id=payment_type_id;
	   this.amount=amount;
	}

	public		payment_split_Details(int id, int payment_id, int payment_type_id,Double amount,String payment_type){
	       this.id=id;
		   this.payment_id=payment_id;
		   this.payment_type_id=payment_type_id;
		   this.amount=amount;
		   this.payment_type=payment_type;
	}
	
	/**
	 * Omits id, which stays 0 until setId runs. Here payment_type is the fourth argument, after
	 * amount, which sets this apart from the int,int,int,Double form.
	 */
	public		payment_split_Details(int payment_id, int payment_type_id,Double amount,String payment_type){
		   this.payment_id=payment_id;
		   this.payment_type_id=payment_type_id;
		   this.amount=amount;
		   this.payment_type=payment_type;
	}
	
	
	public String getPayment_type() {
		return payment_type;
	}

	public void setPayment_type(String payment_type) {
		this.payment_type=payment_type;
	}

	public void setId(int id)
    {
    	this.id = id;
    }

	public int getId() {
		return id;
	}
	
	public void setPayment_id(int payment_id)
    {
    	this.payment_id = payment_id;
    }

	public int getPayment_id() {
		return payment_id;
	}
	
	public void setPayment_type_id(int payment_type_id)
    {
    	this.payment_type_id = payment_type_id;
    }

	public int getPayment_type_id() {
		return payment_type_id;
	}

	
	public void setAmount(Double amount)
    {
    	this.amount = amount;
    }

	public Double getAmount() {
		return amount;
	}

}
