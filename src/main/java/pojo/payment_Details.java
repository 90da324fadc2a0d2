/*
 * Serves several summary and link shapes in one class. One constructor shape fills order_type,
 * count and total, another fills payment_type, count and total, and a fourth links id,
 * order_type_id, payment_type_id and refer. Which fields are meaningful depends on the constructor
 * used.
 */
package pojo;

public class payment_Details {
    private int id;
    private int order_type_id;
    private int payment_type_id;
	private	String payment_type;
	private	String order_type;	
	private String refer;
	private int count;
	private double totalamount;
	int type;
	
	public payment_Details() {
		 
	}
	
	/**
	 * Overloads are told apart only by argument order: (String,double,int) and (double,String,int)
	 * set order_type, while (String,int,double) sets payment_type. Passing two int literals after
	 * a String matches both String-first overloads equally and does not compile, so pass
	 * totalamount as a double.
	 */
	public payment_Details(String order_type,double totalamount,int count) {
		
		this.order_type=order_type;
		this.count=count;
		this.totalamount=totalamount;
	}
    
	public	int getType() {
		return type;
	}

	public	void setType(int type) {
		this.type=type;
	}
	
	public	double getTotalamount() {
		return totalamount;
	}

	public	void setTotalamount(double totalamount) {
		this.totalamount=totalamount;
	}
	
	public payment_Details(String payment_type,int count,double totalamount) {
		
		this.payment_type=payment_type;
		this.count=count;
		this.totalamount=totalamount;
	}
	
	public payment_Details(double totalamount,String order_type,int count) {
		
		this.order_type=order_type;
		this.count=count;
		this.totalamount=totalamount;
	}
	
	public payment_Details(int id,int order_type_id,int payment_type_id,String refer) {
		
		this.id=id;
		this.order_type_id=order_type_id;
		this.payment_type_id=payment_type_id;
        this.refer=refer;
	}
	

	public	String getPayment_type() {
		return payment_type;
	}

	public	void setPayment_type(String payment_type) {
		this.payment_type=payment_type;
	}
	
	public	String getOrder_type() {
		return order_type;
	}

	public	void setOrder_type(String order_type) {
		this.order_type=order_type;
	}
	
	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count=count;
	}
	
	
	public void setId(int id) {
		this.id=id;
	}
	
	/**
	 * Returns the field, not its argument. getOrder_type_id, getPayment_type_id and getRefer below
	 * do the same.
	 */
	public int getId(int id) {
		return this.id;
	}
	
	public void setOrder_type_id(int order_type_id) {
		this.order_type_id=order_type_id;
	}
	
	public int getOrder_type_id(int order_type_id) {
		return this.order_type_id;
	}
	
	public void setPayment_type_id(int payment_type_id) {
		this.payment_type_id=payment_type_id;
	}
	
	public int getPayment_type_id(int payment_type_id) {
		return this.payment_type_id;
	}
	
	
	public void setRefer(String refer) {
		this.refer=refer;
	}
	
	public String getRefer(String refer) {
		return this.refer;
	}

	/**
	 * Joins order_type and payment_type with a space. Each constructor sets at most one of them,
	 * so the other prints as null unless set separately.
	 */
	public String toString(){  
        return order_type+" "+payment_type; 
    }
}
