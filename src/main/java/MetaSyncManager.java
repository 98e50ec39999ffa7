import com.dratetro.metaedit.metatool.MetaAppMain;

public class MetaSyncManager
{
	public static void main(String[] args) 
	{				
		// Loading MetaAppMain runs its static setup, including the single-instance check, before
		// main.
		MetaAppMain.main(args);		
    }//end of main
}//end of class..
