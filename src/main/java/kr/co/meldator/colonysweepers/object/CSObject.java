/*
 * Base for game objects: it holds a type, ids and an image form, resolves name and info text from
 * the manager's script table, and lazily loads three image lists through CSImageLoader. The image
 * lists are transient, so after deserialization they are null and reload on the next get call.
 * Each release method recycles every non-null bitmap and clears its list, so the next get loads it
 * again.
 */
package kr.co.meldator.colonysweepers.object;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.ArrayList;

import kr.co.meldator.colonysweepers.imageloader.CSImageLoader;

public class CSObject implements Serializable
{
	private static final long serialVersionUID = 1L;

	public final CS_OBJECT_TYPE type;
	/**
	 * name and info are script ids, not text; getName and getInfo resolve them.
	 */
	public final int id, name, info;
	public final CSImageForm imageForm;

	transient protected ArrayList<Bitmap> illustImg;					//캐릭터 및 기타 오브젝트용 그림 이미지
	transient protected ArrayList<Bitmap> gameImg;						//게임플레이용 이미지
	transient protected ArrayList<Bitmap> thumbnailImg;					//썸네일 이미지

	CSObject(CS_OBJECT_TYPE type, int id, int name, int info, CSImageForm imf)
	{
		this.type = type;
		this.id = id;
		this.name = name;
		this.info = info;
		imageForm = imf;
	}

	public String getName()
	{
		return CSObjectManager.getInsetance().getScript(name);
	}

	public String getInfo()
	{
		return CSObjectManager.getInsetance().getScript(info);
	}

	public ArrayList<Bitmap> getThumbnailImage()
	{
		if (thumbnailImg == null)
		{
			thumbnailImg = CSImageLoader.getThumbnailImage(this);
		}

		return thumbnailImg;
	}

	public ArrayList<Bitmap> getIllustImage()
	{
		if (illustImg == null)
		{
			illustImg = CSImageLoader.getIllustImage(this);
		}

		return illustImg;
	}

	public ArrayList<Bitmap> getGameImage()
	{
		if (gameImg == null)
		{
			gameImg = CSImageLoader.getGameImage(this, null, 0);
		}

		return gameImg;
	}

	public void releaseThumbnailImage()
	{
		if (thumbnailImg != null)
		{
			// Recycled bitmaps can no longer be drawn, so code still holding a list returned
			// earlier must not use it after this.
			for (Bitmap b : thumbnailImg)
			{
				if (b != null)
					b.recycle();
			}

			thumbnailImg = null;
		}
	}
	
	public void releaseIllustImage()
	{
		if (illustImg != null)
		{
			for (Bitmap b : illustImg)
			{
				if (b != null)
					b.recycle();
			}

			illustImg = null;
		}
	}
	
	public void releaseGameImage()
	{
		if (gameImg != null)
		{
			for (Bitmap b : gameImg)
			{
				if (b != null)
					b.recycle();
			}

			gameImg = null;
		}
	}
}
