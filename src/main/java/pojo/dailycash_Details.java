/*
 * Records a cash count for one date: a stored total, eleven int count fields and an optional type
 * string. Objects are built either empty or by one of two long constructors, the second of which
 * only adds type, and all later access goes through plain getters and setters. The class does no
 * arithmetic, so totalamount is kept as supplied and is not checked against the counts.
 */
package pojo;

import java.sql.Date;

public class dailycash_Details 
{
	private int			id;
	private	Double 		totalamount;
	private	int 		twok;
	private	int 		fiveh;
	private	int 		twoh;
	private	int 		oneh;
	private	int 		fifty;
	private	int 		twenty;
	private	int 		ten;
	private	int 		tencoin;
	private	int 		fivecoin;
	private	int 		twocoin;
	private	int 		onecoin;
	/**
	 * date and type have no access modifier, so other classes in this package can read and write
	 * them directly as well as through the getters.
	 */
	Date date;
	String type;
	
	/**
	 * id and all counts start at 0, while totalamount, date and type start at null.
	 */
	public          dailycash_Details()
	{
		
	}
	
	/**
	 * Arguments after totalamount follow the field order from twok to onecoin. All eleven are int,
	 * so swapping two still compiles without warning; keep the call's order matching. type is left
	 * null.
	 */
	public          dailycash_Details(int id,Date date,Double totalamount,int twok,int fiveh,
			int twoh,int oneh,int fifty,int twenty,int ten,int tencoin,int fivecoin,int twocoin,int onecoin)
	{
		this.id=id;
		this.date=date;
		this.totalamount=totalamount;
		this.twok=twok;
		this.fiveh=fiveh;
		this.twoh=twoh;
		this.oneh=oneh;
		this.fifty=fifty;
		this.twenty=twenty;
		this.ten=ten;
		this.tencoin=tencoin;
		this.fivecoin=fivecoin;
		this.twocoin=twocoin;
		this.onecoin=onecoin;
		
	}
	/**
	 * Same as the constructor above but also sets type.
	 */
	public          dailycash_Details(int id,Date date,Double totalamount,int twok,int fiveh,
			int twoh,int oneh,int fifty,int twenty,int ten,int tencoin,int fivecoin,int twocoin,int onecoin,String type)
	{
		this.id=id;
		this.date=date;
		this.totalamount=totalamount;
		this.twok=twok;
		this.fiveh=fiveh;
		this.twoh=twoh;
		this.oneh=oneh;
		this.fifty=fifty;
		this.twenty=twenty;
		this.ten=ten;
		this.tencoin=tencoin;
		this.fivecoin=fivecoin;
		this.twocoin=twocoin;
		this.onecoin=onecoin;
		this.type=type;
	}
	
	
	
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public Date getDate() {
		return date;
	}
	public void setDate(Date date) {
		this.date = date;
	}
	public void setId(int id)
    {
    	this.id=id;
    }
    public int getId()
    {
    	return id;
    }
    public void setTotalamount(Double totalamount)
    {
    	this.totalamount=totalamount;
    }
    /**
     * Boxed Double, so this returns null when no total was supplied.
     */
    public Double getTotalamount()
    {
    	     return totalamount;
    }
    public void setTwok(int twok)
    {
    	this.twok=twok;
    }
    public int getTwok()
    {
    	     return twok;
    }
    public void setFiveh(int fiveh)
    {
    	this.fiveh=fiveh;
    }
    public int getFiveh()
    {
    	     return fiveh;
    }
    public void setTwoh(int twoh)
    {
    	this.twoh=twoh;
    }
    public int getTwoh()
    {
    	     return twoh;
    }
    public void setOneh(int oneh)
    {
    	this.oneh=oneh;
    }
    public int getOneh()
    {
    	     return oneh;
    }
    public void setFifty(int fifty)
    {
    	this.fifty=fifty;
    }
    public int getFifty()
    {
    	     return fifty;
    }
    public void setTwenty(int twenty)
    {
    	this.twenty=twenty;
    }
    public int getTwenty()
    {
    	     return twenty;
    }
    public void setTen(int ten)
    {
    	this.ten=ten;
    }
    public int getTen()
    {
    	     return ten;
    }
    public void setTencoin(int tencoin)
    {
    	this.tencoin=tencoin;
    }
    public int getTencoin()
    {
    	     return tencoin;
    }
    public void setFivecoin(int fivecoin)
    {
    	this.fivecoin=fivecoin;
    }
    public int getFivecoin()
    {
    	     return fivecoin;
    }
    public void setTwocoin(int twocoin)
    {
    	this.twocoin=twocoin;
    }
    public int getTwocoin()
    {
    	     return twocoin;
    }
    public void setOnecoin(int onecoin)
    {
    	this.onecoin=onecoin;
    }
    public int getOnecoin()
    {
    	     return onecoin;
    }
	
}
