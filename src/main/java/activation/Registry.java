/*
 * Judges activation only from the enddate preference, without using the file kept by
 * DemoActivated. If no end date is stored, IsActivate starts a 15-day trial through writeR and
 * reports active.
 */
package activation;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.prefs.Preferences;

public class Registry 
{
	Preferences userp = Preferences.userRoot();
	
	public boolean IsActivate()
	{
		
		String enddate = userp.get("enddate",null);
		
		if (enddate!= null)
		{	LocalDate today = LocalDate.now();
			System.out.println("End Date:" + enddate);		
			int daysleft = (int) today.until(LocalDate.parse(enddate),  ChronoUnit.DAYS);
			   			
				if(daysleft<0)
				{
					return false;
				}
				else
				{
					return true;
				}
	}
		writeR();
		return true; 
		
		
	}
	
	public int getDaysleft()
	{
		
		// A missing end date gives 0, and a past one gives a negative count.
		String enddate = userp.get("enddate",null);
		if (enddate!= null)
		{
			LocalDate today = LocalDate.now();
			int daysleft = (int) today.until(LocalDate.parse(enddate),  ChronoUnit.DAYS);
			return daysleft;
		}
		
		return 0; 
		
		
	}
	
	public void writeR()
	{
			LocalDate enddate = LocalDate.now();
			enddate = enddate.plusDays(15);
			userp.put("enddate", enddate.toString());
			// Code 1 marks the trial period.
			userp.putInt("code",1);
			userp.put("startdate", LocalDate.now().toString());
	}
}
