// Stand-in for the scripting API's dialog: the options laid on the stand-in client.
package net.unethicalite.api.widgets;

import java.util.List;
import net.unethicalite.client.Static;

public class Dialog
{
	public static boolean isViewingOptions()
	{
		return !Static.getClient().getDialogOptions().isEmpty();
	}

	public static boolean chooseOption(String option)
	{
		List<String> options = Static.getClient().getDialogOptions();
		for (String text : options)
		{
			if (text.contains(option))
			{
				Static.getClient().send("choose " + text);
				options.clear();
				return true;
			}
		}
		return false;
	}
}
