/*
 * Character object that adds a surname script id and shares illustrations across related character
 * ids.
 */
package kr.co.meldator.colonysweepers.object;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class CSOCharacter extends CSObject
{
	private static final long serialVersionUID = 1L;

	public final int lastName;

	CSOCharacter(int id, int name, int info, CSImageForm imf, int ln)
	{
		super(CS_OBJECT_TYPE.CHARACTER, id, name, info, imf);

		lastName = ln;
	}

	public String getLastName()
	{
		// Resolved through the manager's script table, like the name and info.
		return CSObjectManager.getInsetance().getScript(lastName);
	}

	@Override
	public ArrayList<Bitmap> getIllustImage()
	{
		ArrayList<Bitmap> illustImage = null;

		// Ids grouped after a base id reuse that base character's illustration, loaded and cached
		// by that object; e.g. id 9 returns character 7's images.
		switch (id)
		{
			case 3:
			case 4:
			case 5:
			case 6:
				illustImage = CSObjectManager.getInsetance().getCharater(1).getIllustImage();
				break;

			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
				illustImage = CSObjectManager.getInsetance().getCharater(7).getIllustImage();
				break;

			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
				illustImage = CSObjectManager.getInsetance().getCharater(14).getIllustImage();
				break;

			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
				illustImage = CSObjectManager.getInsetance().getCharater(20).getIllustImage();
				break;

			case 27:
			case 28:
				illustImage = CSObjectManager.getInsetance().getCharater(26).getIllustImage();
				break;

			// Ids 30, 31 and 32 all map to character 29, even though the cases are split.
			case 30:
				illustImage = CSObjectManager.getInsetance().getCharater(29).getIllustImage();
				break;
			case 31:
			case 32:
				illustImage = CSObjectManager.getInsetance().getCharater(29).getIllustImage();
				break;

			// Base ids load their own images through CSObject; any id not listed falls through and
			// yields null.
			case 1:
			case 2:
			case 7:
			case 14:
			case 20:
			case 26:
			case 29:
				illustImage = super.getIllustImage();
				break;
		}

		return illustImage;
	}
}
