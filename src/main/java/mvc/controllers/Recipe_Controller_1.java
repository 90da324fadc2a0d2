/*
 * Wraps a Recipe model so the screen can insert, list, update and delete recipe rows, printing a
 * console message for each outcome. The write methods read the model's return code as 0 for a
 * connection failure, 2 for success, and any other value as not done. The code is only printed,
 * not returned, so callers cannot tell the outcomes apart.
 */
package mvc.controllers;

import java.util.ArrayList;

import mvc.models.Recipe;

import pojo.Recipe_Details;

public class Recipe_Controller_1 {
    
    Recipe recipe_obj=new Recipe();
    
    public Recipe_Controller_1(){
        
    }
    
    /**
     * recipe_id receives the item's code and rawmaterial_id the raw material's item id, as
     * Recipe_Controller passes them.
     */
    public void Recipe_insert(int recipe_id,int rawmaterial_id,Double qty){
        
        int result=recipe_obj.insert(recipe_id,rawmaterial_id,qty);
        if(result==0){
            System.out.println("Driver Connection problem");
        }
        else if(result==2){
            System.out.println("Record inserted");
        }
        else{
            System.out.println("Record not inserted");
        }
    }

    public ArrayList<Recipe_Details> Recipe_Display()
    {
        // Prints the row count and each row's id, recipe name, raw material name and qty, then
        // returns the model's list as received.
        ArrayList<Recipe_Details> Results=recipe_obj.Displayall();
        System.out.println(""+Results.size());
        for(Recipe_Details result : Results)
        {
            System.out.println(result.getId()+" "+result.getRecipe_name()+" "+ result.getItem_name()+" "+result.getQty());
        }
        return Results;
    }

    public void Recipe_Update(int id,int recipe_id,int rawmaterial_id,Double qty)
    {
        int result=recipe_obj.Update(id,recipe_id,rawmaterial_id,qty);
        if(result==0)
        {
            System.out.println("Driver Connection problem");
        }
        else if(result==2)
        {
            System.out.println("Record updated");
        }
        else{
            System.out.println("Record not Updated");
        }
    } 
    public void Recipe_Delete(int id)
    {
       int result=recipe_obj.Delete(id);
       if(result==0)
       {
           System.out.println("Driver Connection problem");
       }
       else if(result==2)
       {
           System.out.println("Record Deleted");
       }
       else{
           System.out.println("Record not Deleted");
       }
    } 
}
