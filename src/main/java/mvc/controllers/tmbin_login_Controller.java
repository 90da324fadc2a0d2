/*
 * Wraps the tmbin_login model for the view layer. Each write forwards its arguments, turns the
 * model's integer status into a console message and, for delete, into a normalized code. Reads,
 * backup, restore, reset and server stop are passed straight through, so their status codes reach
 * the caller unchanged. Every method uses the one model instance held in the field, which is
 * created with the controller.
 */
package mvc.controllers;

import java.util.ArrayList;

import mvc.models.tmbin_login;

import pojo.tmbin_login_Details;

public class tmbin_login_Controller {

    tmbin_login tmbin_login_obj = new tmbin_login();

    /**
     * Status 0 means the model could not connect and 2 means success. Any other value, whatever
     * its cause, is reported as not inserted. Nothing is returned, so callers only see the printed
     * message.
     */
    public void tmbin_login_insert(String username, String password, String access) {
        int result = tmbin_login_obj.Insert(username, password, access);
        if (result == 0) {
            System.out.println("Driver Connection problem");
        } else if (result == 2) {
            System.out.println("Record inserted");
        } else {
            System.out.println("Record not inserted");
        }
    }

    /**
     * Status handling is the same as in the three-argument insert; stat is passed on to the model
     * unchanged.
     */
    public void tmbin_login_insert(String username, String password, String access,int stat) {
        int result = tmbin_login_obj.Insert(username, password, access,stat);
        if (result == 0) {
            System.out.println("Driver Connection problem");
        } else if (result == 2) {
            System.out.println("Record inserted");
        } else {
            System.out.println("Record not inserted");
        }
    }
    
    public void tmbin_login_Update(int id, String username, String password, String access) {
        int result = tmbin_login_obj.Update(id, username, password, access);
        if (result == 0) {
            System.out.println("Driver Connection problem");
        } else if (result == 2) {
            System.out.println("Record updated");
        } else {
            System.out.println("Record not Updated");
        }
    }
       /**
        * The row is identified by username rather than id, and status codes are read as in the
        * other writes.
        */
       public void tmbin_login_UpdatePass(String username, String password) {
        int result = tmbin_login_obj.updatePassword(username, password);
        if (result == 0) {
            System.out.println("Driver Connection problem");
        } else if (result == 2) {
            System.out.println("Record updated");
        } else {
            System.out.println("Record not Updated");
        }
    }
    
    /**
     * The model signals failure in the returned string: "None" for a connection problem and
     * "Exception" for other errors. Any other string is the access value and is returned as it is,
     * so a model result of "X" comes back as "X", while "None" and "Exception" come back
     * unchanged.
     */
    public String tmbin_login_getaccess(String username) {
        String result = null;
        result=tmbin_login_obj.getAccess(username);
        if (result.equals("None")) {
            System.out.println("Driver Connection problem");
            return "None";
        } else if (!result.equals("None") && !result.equals("Exception")) {
            System.out.println("Record updated");
            return result;
        } else {
            System.out.println("Record not Updated");
            return "Exception";
        }
    }
    
    public int getId(String username) {
        int result = 0;
        result=tmbin_login_obj.getId(username);
         return result;
        
    }

    public ArrayList<tmbin_login_Details> tmbin_login_Display() {
        ArrayList<tmbin_login_Details> Records = tmbin_login_obj.Display();

        return Records;
    }

    
    public tmbin_login_Details Displaybyname(String name) {
        tmbin_login_Details Records = tmbin_login_obj.Displaybyname(name);

        return Records;
    }
    
    /**
     * Returns the same list as tmbin_login_Display, but each record is also printed through its
     * toString.
     */
    public ArrayList<tmbin_login_Details> tmbin_login_Displayall() {
        ArrayList<tmbin_login_Details> Records = tmbin_login_obj.Display();
        for (tmbin_login_Details result : Records) {
            System.out.println(result);
        }

        return Records;
    }

    /**
     * Folds the model's status into three values: 0 for no connection, 2 for deleted and 3 for any
     * other code. For example, a model result of 7 is returned as 3.
     */
    public int tmbin_login_Delete(int id) {
        int result = tmbin_login_obj.Delete(id);
        if (result == 0) {
            System.out.println("Driver Connection problem");
            return 0;
        } else if (result == 2) {
            System.out.println("Record Deleted");
            return 2;
        } else {
            System.out.println("Record not Deleted");
            return 3;
        }
    }
    
    /**
     * Backup, restore and reset results are returned without interpretation, so their meaning is
     * whatever the model's codes define.
     */
    public int takebackupData(){
          int result = tmbin_login_obj.takebackupData();
          return result;
    }
    
    public int takebackupDatawithpath(String path){
          int result = tmbin_login_obj.takebackupDatawithpath(path);
          return result;
    }
    
    public int restoreData(){
          int stat=tmbin_login_obj.restoreData();
          return stat;
              
    }
    
    public int restoreDatawithpath(String path){
          int stat=tmbin_login_obj.restoreDatawithpath(path);
          return stat;
              
    }
    public int resetData(){
          int stat=tmbin_login_obj.resetData();
          return stat;
              
    }
    
    public void stopServer(){
          tmbin_login_obj.stopServer();
    }
    
    
}
