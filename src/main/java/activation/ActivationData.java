/*
 * A serializable snapshot of the activation period, read from the user-root Preferences when it is
 * constructed and written to disk by DemoActivated. When keys are missing, the no-argument
 * constructor falls back to today and today plus 15 days. The int constructor instead uses today
 * plus the given number of days as the fallback end date.
 */
package activation;

import java.io.Serializable;
import java.time.LocalDate;
import java.util.prefs.Preferences;

class ActivationData implements Serializable
{
	private LocalDate startdate;
	private LocalDate enddate;
	
	public LocalDate getEnddate() {
		return enddate;
	}

	/**
	 * Not transient, so the home directory path is serialized along with the dates.
	 */
	String homeDir = System.getProperty("user.home");
	
	ActivationData()// constructor to write on file
	{
		Preferences userp = Preferences.userRoot();
		System.err.println("key read in class obj="+ userp.get("enddate",null));
		startdate= LocalDate.parse(userp.get("startdate",LocalDate.now().toString()));
		enddate = LocalDate.parse(userp.get("enddate",LocalDate.now().plusDays(15).toString()));
		userp=null;
	}
	
	ActivationData(int days)// constructor to write on file
	{
		Preferences userp = Preferences.userRoot();
		System.err.println("key read in class obj="+ userp.get("enddate",null));
		startdate= LocalDate.parse(userp.get("startdate",LocalDate.now().toString()));
		enddate = LocalDate.parse(userp.get("enddate",LocalDate.now().plusDays(days).toString()));
		System.err.println("StartDate in file:"+startdate);
		System.err.println("enddate in file:" +enddate);
		userp=null;
	}
	public  LocalDate getStartdate() 
	{
		return startdate;
	}

}
