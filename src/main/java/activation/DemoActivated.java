/*
 * Keeps a serialized ActivationData in a file named myObjects in the user's home directory and
 * judges activation from its end date. Both Createfile overloads overwrite that file from the
 * current preferences. IsActivate and getDaysleft read the file back and count whole days from
 * today to the stored end date.
 */
package activation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.time.LocalDate;
import java.time.Period;
import java.time.temporal.ChronoUnit;
import java.util.prefs.Preferences;

public class DemoActivated 
{
	Preferences userp = Preferences.userRoot();
	String homeDir = System.getProperty("user.home");
	
	/**
	 * Uses the 15-day fallback end date when no enddate preference exists.
	 */
	public void Createfile() throws IOException 
	{
		File file=new File(homeDir+"/myObjects");
		FileOutputStream f = new FileOutputStream(file);
		ObjectOutputStream o = new ObjectOutputStream(f);

		ActivationData a1 = new ActivationData();

		o.writeObject(a1);

		o.close();
		f.close();
	}
	
	
	public void Createfile(int days) throws IOException 
	{
		File file=new File(homeDir+"/myObjects");
		FileOutputStream f = new FileOutputStream(file);
		ObjectOutputStream o = new ObjectOutputStream(f);

		ActivationData a1 = new ActivationData(days);

		o.writeObject(a1);

		o.close();
		f.close();
	}
	
	
	/**
	 * Returns false only when the file exists and its end date has passed, or when reading the
	 * file fails. When the file is missing, it is recreated from the preferences and true is
	 * returned.
	 */
	public boolean IsActivate()
	{
		File file=new File(homeDir+"/myObjects");
		if(file.exists())
		{
		try 
		{
			FileInputStream fi = new FileInputStream(file);
			ObjectInputStream oi = new ObjectInputStream(fi);
			ActivationData a1 = (ActivationData) oi.readObject();
			LocalDate today = LocalDate.now();
			Period p = Period.between(today, a1.getEnddate()); 
			// For example, an end date three days ahead gives 3, one day back gives -1, and today
			// gives 0, which still counts as active.
			int daysLeft = (int) today.until(a1.getEnddate(),  ChronoUnit.DAYS);
		
			
			if(daysLeft<0)
			{
				oi.close();
				fi.close();
				return false;
			}
			
			oi.close();
			fi.close();
			return true;
		}
		catch (IOException e) {
			e.getMessage();
			return false;
		}catch (ClassNotFoundException e) {
			e.printStackTrace();
			return false;
		}
		}
		else
		{
			// If there is no enddate preference, daysleft stays 0, so the recreated file uses
			// today as its end date.
			String enddate = userp.get("enddate", null);
			int daysleft = 0;
			if (enddate!= null)
			{	LocalDate today = LocalDate.now();
			System.out.println("End Date:" + enddate);		
			daysleft = (int) today.until(LocalDate.parse(enddate), ChronoUnit.DAYS);
				System.err.println("File doesnot exist.Creating...");
				System.err.println("Daysleft : "+daysleft);
			
			}
			
			try {
				Createfile(daysleft);
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}
		return true; 
	}
	
	/**
	 * Returns 0 when the file is missing or unreadable, which looks the same as an end date of
	 * today.
	 */
	public int getDaysleft()
	{

		File file=new File(homeDir+"/myObjects");
		if(file.exists())
		{
		try 
		{
			FileInputStream fi = new FileInputStream(file);
			ObjectInputStream oi = new ObjectInputStream(fi);
			ActivationData a1 = (ActivationData) oi.readObject();
			LocalDate today = LocalDate.now();
			Period p = Period.between(today, a1.getEnddate()); 
			int daysLeft = (int) today.until(a1.getEnddate(),  ChronoUnit.DAYS);
		
			return daysLeft;
		}
		catch (IOException e) {
			e.getMessage();
		}catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		}
		return 0; 
	}
}
