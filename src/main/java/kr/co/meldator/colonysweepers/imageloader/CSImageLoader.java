/*
 * Loads bitmaps from the app's assets and cuts them into slices for map tiles, thumbnails,
 * illustrations, in-game frames and planets. Large source sheets are decoded once into static
 * fields, and later slice requests reuse them; planet slice lists are cached per key in
 * planetImageMap. Objects passed to the thumbnail, illustration and game-image loaders are
 * recorded in static sets. fflush recycles the sheets and caches, then asks every recorded object
 * to release its images; fflushCharacterIllust does the same for character illustrations alone.
 * Loading failures are logged and become empty lists instead of exceptions.
 */
package kr.co.meldator.colonysweepers.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.map.CS_MAP_TILE_SET;
import kr.co.meldator.colonysweepers.object.CSObject;
import kr.co.meldator.colonysweepers.object.CSW2OStructure;
import kr.co.meldator.colonysweepers.object.CS_OBJECT_TYPE;

public class CSImageLoader {
	/**
	 * Objects that went through getThumbnailImage; fflush calls releaseThumbnailImage on each and
	 * then clears the set. Being a HashSet, it holds an object once however often it is loaded.
	 */
	private static Set<CSObject> thumbnailLoadedList = new HashSet<CSObject>();
	private static Set<CSObject> illustLoadedList = new HashSet<CSObject>();
	private static Set<CSObject> gameImageLoadedList = new HashSet<CSObject>();
	/**
	 * Tracks CHARACTER illustrations on their own, so fflushCharacterIllust can release them
	 * without touching other images.
	 */
	private static Set<CSObject> characterIllustLoadedList = new HashSet<CSObject>();
	/**
	 * Cached planet slice lists, keyed by tile-set ordinal, or for TWILIGHT by ordinal plus
	 * objectID % 2. The stored lists are the same objects handed back to callers.
	 */
	private static Map<Integer, ArrayList<Bitmap>> planetImageMap = new HashMap<Integer, ArrayList<Bitmap>>();
	/**
	 * Decoded source sheets, loaded on first use and kept until fflush (charaterIllust until
	 * fflushCharacterIllust); slices are cut from them with Bitmap.createBitmap.
	 */
	private static Bitmap userObjectThumbnail;
	private static Bitmap towerIllust;
	private static Bitmap planetGameImage;
	private static Bitmap colonyThumbnail;
	private static Bitmap enemyThumbnail;
	private static Bitmap gemThumbnail;
	private static Bitmap itemThumbnail;
	private static Bitmap charaterIllust;
	
	/**
	 * Cuts the tile-set sheet into four lists of 16 tiles each. The sheet is read as 16 rows by 4
	 * columns of TILE_WIDTH x TILE_HEIGHT cells, and list i holds rows 4i to 4i+3 in row-major
	 * order. For example, index 6 of list 1 is j=1, k=2, which is row 5, column 2. If opening the
	 * asset throws, the returned list is empty.
	 */
	public static ArrayList<ArrayList<Bitmap>> getMapTileImageList(CS_MAP_TILE_SET mapTileSet) {
		ArrayList<ArrayList<Bitmap>> imgList = new ArrayList<ArrayList<Bitmap>>();
		BitmapFactory.Options option = new BitmapFactory.Options();
		option.inPurgeable = true;
		try {
			BufferedInputStream in = new BufferedInputStream(CSContext.getContext()
					.getAssets().open(mapTileSet.getFilename()));
			Bitmap original = BitmapFactory.decodeStream(in, null, option);
			
			// y is not reset per i, so it keeps advancing through all 16 rows, while x restarts at
			// 0 for each row.
			int y = 0;
			for (int i = 0; i < 4; i++) {
				imgList.add(new ArrayList<Bitmap>());
				for (int j = 0; j < 4; j++) {
					int x = 0;
					for (int k = 0; k < 4; k++) {
						imgList.get(i).add(Bitmap.createBitmap(original, x, y, CS_MAP_TILE_SET.TILE_WIDTH, CS_MAP_TILE_SET.TILE_HEIGHT));
						x += CS_MAP_TILE_SET.TILE_WIDTH;
					}
					y += CS_MAP_TILE_SET.TILE_HEIGHT;
				}
			}
			
			// The full sheet is only needed for cutting, so it is recycled once the loops finish.
			original.recycle();
			in.close();
		} catch (IOException e) {
			Log.d("nona", "CSILMapTile/loadImage() : IOException");
		}
		return imgList;
	}
	
	/**
	 * Returns at most one thumbnail, cut from sliceArray[0..3] as x, y, width, height. Nothing is
	 * cut when the array has fewer than 4 entries, when width or height is not positive, or for a
	 * type without a case here; the list is then empty but the object is still recorded. TREE,
	 * TOWER and SHIP share one sheet, while ENEMY, COLONY, GEM and ITEM each have their own.
	 */
	public static ArrayList<Bitmap> getThumbnailImage(CSObject object) {
		ArrayList<Bitmap> imgList;
		try {
			imgList = new ArrayList<Bitmap>();
			int[] sliceArray = object.imageForm.sliceArray;
			BitmapFactory.Options option = new BitmapFactory.Options();
			option.inPurgeable = true;
			
			if (sliceArray.length >= 4) {
				if (sliceArray[2] > 0 && sliceArray[3] > 0) {
					switch(object.type) {
					case TREE:
					case TOWER:
					case SHIP:
					{
						// The sheet is decoded only on the first request and reused until fflush
						// clears it.
						if(userObjectThumbnail == null) {
							BufferedInputStream in = new BufferedInputStream(CSContext.getContext().getAssets()
									.open("model/object_image/thumbnail.csi"));
							userObjectThumbnail = BitmapFactory.decodeStream(in, null, option);
							in.close();
						}
						imgList.add(Bitmap.createBitmap(userObjectThumbnail
								, sliceArray[0], sliceArray[1], sliceArray[2], sliceArray[3]));
						break;
					}
					case ENEMY:
					{
						if(enemyThumbnail == null) {
							BufferedInputStream in = new BufferedInputStream(CSContext.getContext().getAssets()
									.open("model/object_image/thumbnail_enemy.png"));
							enemyThumbnail = BitmapFactory.decodeStream(in, null, option);
							in.close();
						}
						imgList.add(Bitmap.createBitmap(enemyThumbnail
								, sliceArray[0], sliceArray[1], sliceArray[2], sliceArray[3]));
						break;
					}
					case COLONY:
					{
						if(colonyThumbnail == null) {
							BufferedInputStream in = new BufferedInputStream(CSContext.getContext().getAssets()
									.open("model/object_image/thumbnail_colony.png"));
							colonyThumbnail = BitmapFactory.decodeStream(in, null, option);
							in.close();
						}
						imgList.add(Bitmap.createBitmap(colonyThumbnail
								, sliceArray[0], sliceArray[1], sliceArray[2], sliceArray[3]));
						break;
					}
					case GEM:
					{
						if(gemThumbnail == null) {
							BufferedInputStream in = new BufferedInputStream(CSContext.getContext().getAssets()
									.open("model/object_image/gem.png"));
							gemThumbnail = BitmapFactory.decodeStream(in, null, option);
							in.close();
						}
						imgList.add(Bitmap.createBitmap(gemThumbnail
								, sliceArray[0], sliceArray[1], sliceArray[2], sliceArray[3]));
						break;
					}
					case ITEM:
					{
						if(itemThumbnail == null) {
							BufferedInputStream in = new BufferedInputStream(CSContext.getContext().getAssets()
									.open("model/object_image/item.png"));
							itemThumbnail = BitmapFactory.decodeStream(in, null, option);
							in.close();
						}
						imgList.add(Bitmap.createBitmap(itemThumbnail
								, sliceArray[0], sliceArray[1], sliceArray[2], sliceArray[3]));
						break;
					}
					}
				}
			}
			
			// Reached only when no IOException occurred, so a failed load leaves the object
			// unrecorded and fflush will not ask it to release a thumbnail.
			thumbnailLoadedList.add(object);

		} catch (IOException e) {
			Log.d("nona", "CSImageLoader/getThumbnailImage() : IOException");
			imgList = new ArrayList<Bitmap>();
		}
		
		return imgList;
	}
	
	/**
	 * Follows the same pattern as getThumbnailImage but reads sliceArray[4..7] and needs at least
	 * 8 entries. Only TOWER and CHARACTER produce an image; other types get an empty list but are
	 * still recorded.
	 */
	public static ArrayList<Bitmap> getIllustImage(CSObject object) {
		ArrayList<Bitmap> imgList;
		try {
			imgList = new ArrayList<Bitmap>();
			int[] sliceArray = object.imageForm.sliceArray;
			BitmapFactory.Options option = new BitmapFactory.Options();
			option.inPurgeable = true;
			
			if (sliceArray.length >= 8) {
				if (sliceArray[6] > 0 && sliceArray[7] > 0) {
					switch(object.type) {
					case TOWER:
					{
						if(towerIllust == null) {
							BufferedInputStream in = new BufferedInputStream(CSContext.getContext().getAssets()
									.open("model/object_image/illust.csi"));
							towerIllust = BitmapFactory.decodeStream(in, null, option);
							in.close();
						}
						imgList.add(Bitmap.createBitmap(towerIllust
								, sliceArray[4], sliceArray[5], sliceArray[6], sliceArray[7]));
						break;
					}
					case CHARACTER:
					{
						if(charaterIllust == null) {
							BufferedInputStream in = new BufferedInputStream(CSContext.getContext().getAssets()
									.open("model/object_image/character_illust.png"));
							charaterIllust = BitmapFactory.decodeStream(in, null, option);
							in.close();
						}
						imgList.add(Bitmap.createBitmap(charaterIllust
								, sliceArray[4], sliceArray[5], sliceArray[6], sliceArray[7]));
						// Character objects land in both sets, so either fflush or
						// fflushCharacterIllust makes them release their illustration.
						characterIllustLoadedList.add(object);
						break;
					}
					}
				}
			}

			illustLoadedList.add(object);

		} catch (IOException e) {
			Log.d("nona", "CSImageLoader/getIllustImage() : IOException");
			imgList = new ArrayList<Bitmap>();
		}
		
		return imgList;
	}
	
	/**
	 * Returns the in-game frames for an object. Most types open one asset and cut a frame from
	 * each 4-entry group starting at sliceArray[8]. STRUCTURE cuts only the group for the given
	 * tile set, PLANET delegates to getPlanetImage, and other types get an empty list. imageID
	 * chooses the asset only for TOWER, while ENEMY and COLONY use object.id.
	 */
	public static ArrayList<Bitmap> getGameImage(CSObject object, CS_MAP_TILE_SET tileSet, int imageID) {
		ArrayList<Bitmap> imgList;
		try{
			imgList = new ArrayList<Bitmap>();
			int[] sliceArray = object.imageForm.sliceArray;
			BitmapFactory.Options option = new BitmapFactory.Options();
			option.inPurgeable = true;
			BufferedInputStream in;
			Bitmap original;
			
			// Recorded before the type switch, so the object is tracked even when the default case
			// returns nothing or a later step throws.
			gameImageLoadedList.add(object);
		
			switch(object.type) {
			case TREE:
				in = new BufferedInputStream(CSContext.getContext().getAssets().open
						("model/object_image/tree.csi"));
				break;
			case TOWER:
				in = new BufferedInputStream(CSContext.getContext().getAssets().open
					("model/tower_image/"+imageID+".png"));
				break;
			case ENEMY:
				in = new BufferedInputStream(CSContext.getContext().getAssets().open
					("model/enemy_image/"+object.id+".png"));
				break;
			case COLONY:
				in = new BufferedInputStream(CSContext.getContext().getAssets().open
					("model/colony_image/"+object.id+".csi"));
				break;
			case SHIP:
				in = new BufferedInputStream(CSContext.getContext().getAssets().open
					("model/object_image/ship.csi"));
				break;
			case STRUCTURE:
			{
				in = new BufferedInputStream(CSContext.getContext().getAssets().open
						(((CSW2OStructure)object).fileName));
				original = BitmapFactory.decodeStream(in, null, option);
				in.close();
				// The group index is 8 + 4 * ordinal; for a tile set with ordinal 2 the slice
				// comes from sliceArray[16..19].
				if (sliceArray[tileSet.ordinal()*4 + 8 + 2] > 0 && sliceArray[tileSet.ordinal()*4 + 8 + 3] > 0) {
					imgList.add(Bitmap.createBitmap(original, sliceArray[tileSet.ordinal()*4 + 8]
							, sliceArray[tileSet.ordinal()*4 + 8 + 1], sliceArray[tileSet.ordinal()*4 + 8 + 2]
									, sliceArray[tileSet.ordinal()*4 + 8 + 3]));
					// Bitmap.createBitmap may return the source itself when the slice covers the
					// whole bitmap, so the original is recycled only when a distinct bitmap came
					// back.
					if(imgList.get(0) != original) {
						original.recycle();
					}
				} else {
					original.recycle();
				}

				return imgList;
			}
			case PLANET:
			{
				// The list comes from the shared planet cache, so the caller receives the cached
				// list object itself.
				imgList = getPlanetImage(tileSet, object.id);
				return imgList;
			}

			default:
				return imgList;
			}
			
			original = BitmapFactory.decodeStream(in, null, option);
			in.close();
			// Invalid groups add null instead of being skipped, so element n always matches
			// sliceArray[8 + 4n]. For a 20-entry array, the groups at 8, 12 and 16 give three
			// elements.
			for (int i = 8; i < sliceArray.length; i+=4) {
				if (sliceArray[i+2] > 0 && sliceArray[i+3] > 0) {
					imgList.add(Bitmap.createBitmap(original, sliceArray[i]
							, sliceArray[i+1], sliceArray[i+2], sliceArray[i+3]));
				} else {
					imgList.add(null);
				}
			}

			// The check uses the first element, for the same reason as in the STRUCTURE case; with
			// an empty list the original is not recycled.
			if(imgList.size() > 0 && imgList.get(0) != original) {
				original.recycle();
			}
			
		} catch (IOException e) {
			Log.d("nona", "CSImageLoader/getGameImage() : IOException");
			imgList = new ArrayList<Bitmap>();
		}
		
		return imgList;
	}
	
	/**
	 * Builds or returns the six planet slices for a tile set, cut from one shared sheet. Results
	 * are cached in planetImageMap, and later calls return the same list object. TWILIGHT has two
	 * variants chosen by objectID parity, while GRASSFIELD, DESERT and PLATFORM have one each. Any
	 * other tile set returns null and caches nothing.
	 */
	public static ArrayList<Bitmap> getPlanetImage(CS_MAP_TILE_SET tileSet, int objectID) {
		ArrayList<Bitmap> imgList;
		try {
			imgList = new ArrayList<Bitmap>();
			BitmapFactory.Options option = new BitmapFactory.Options();
			option.inPurgeable = true;
			BufferedInputStream in;
			
			if (planetGameImage == null) {
				in = new BufferedInputStream(CSContext.getContext().getAssets().open
						("model/object_image/planet.csi"));
				planetGameImage = BitmapFactory.decodeStream(in, null, option);
				in.close();
			}
			
			// Non-TWILIGHT sets are keyed by ordinal alone, so every object on such a set shares
			// one list regardless of objectID.
			if(tileSet != CS_MAP_TILE_SET.TWILIGHT) {
				if (!planetImageMap.containsKey(tileSet.ordinal())) { 
					switch (tileSet) {
						case GRASSFIELD:
							imgList.add(Bitmap.createBitmap(planetGameImage
									, 0, 254, 254, 254));
							imgList.add(Bitmap.createBitmap(planetGameImage
									, 254, 254, 254, 254));
							imgList.add(Bitmap.createBitmap(planetGameImage
									, 558, 508, 186, 246));
							imgList.add(Bitmap.createBitmap(planetGameImage
									, 508, 754, 254, 254));
							imgList.add(Bitmap.createBitmap(planetGameImage
									, 508, 254, 254, 254));
							imgList.add(Bitmap.createBitmap(planetGameImage
									, 744, 508, 186, 246));
							planetImageMap.put(tileSet.ordinal(), imgList);
							break;
	
						case DESERT:
							imgList.add(Bitmap.createBitmap(planetGameImage
									, 0, 0, 254, 254));
							imgList.add(Bitmap.createBitmap(planetGameImage
									, 254, 0, 254, 254));
							imgList.add(Bitmap.createBitmap(planetGameImage
									, 0, 508, 186, 246));
							imgList.add(Bitmap.createBitmap(planetGameImage
									, 0, 754, 254, 254));
							imgList.add(Bitmap.createBitmap(planetGameImage
									, 508, 254, 254, 254));
							imgList.add(Bitmap.createBitmap(planetGameImage
									, 744, 508, 186, 246));
							planetImageMap.put(tileSet.ordinal(), imgList);
							break;
	
						case PLATFORM:
							imgList.add(Bitmap.createBitmap(planetGameImage
									, 508, 0, 254, 254));
							imgList.add(Bitmap.createBitmap(planetGameImage
									, 762, 0, 254, 254));
							imgList.add(Bitmap.createBitmap(planetGameImage
									, 186, 508, 186, 246));
							imgList.add(Bitmap.createBitmap(planetGameImage
									, 254, 754, 254, 254));
							imgList.add(Bitmap.createBitmap(planetGameImage
									, 508, 254, 254, 254));
							imgList.add(Bitmap.createBitmap(planetGameImage
									, 744, 508, 186, 246));
							planetImageMap.put(tileSet.ordinal(), imgList);
							break;
							
					default:
							imgList = null;
							break;
					}
				} else {
					imgList = planetImageMap.get(tileSet.ordinal());
				}
			} else {
				// For TWILIGHT the key adds objectID % 2: an object with id 7 uses key ordinal + 1
				// and the odd-id slices, while id 4 uses key ordinal and the even-id slices.
				if (!planetImageMap.containsKey(tileSet.ordinal() + (objectID % 2))) {
					if(objectID % 2 == 0) {
						imgList.add(Bitmap.createBitmap(planetGameImage
								, 0, 1008, 450, 254));
						imgList.add(Bitmap.createBitmap(planetGameImage
								, 450, 1008, 450, 254));
						imgList.add(Bitmap.createBitmap(planetGameImage
								, 372, 508, 186, 246));
						imgList.add(Bitmap.createBitmap(planetGameImage
								, 1016, 254, 450, 254));
						imgList.add(Bitmap.createBitmap(planetGameImage
								, 900, 1008, 450, 254));
						imgList.add(Bitmap.createBitmap(planetGameImage
								, 744, 508, 186, 246));
					} else {
						imgList.add(Bitmap.createBitmap(planetGameImage
								, 0, 1262, 450, 254));
						imgList.add(Bitmap.createBitmap(planetGameImage
								, 450, 1262, 450, 254));
						imgList.add(Bitmap.createBitmap(planetGameImage
								, 372, 508, 186, 246));
						imgList.add(Bitmap.createBitmap(planetGameImage
								, 1016, 0, 450, 254));
						imgList.add(Bitmap.createBitmap(planetGameImage
								, 900, 1262, 450, 254));
						imgList.add(Bitmap.createBitmap(planetGameImage
								, 744, 508, 186, 246));
					}
					planetImageMap.put(tileSet.ordinal()+(objectID % 2), imgList);
				} else {
					imgList = planetImageMap.get(tileSet.ordinal()+(objectID % 2));
				}
			}
		} catch (IOException e) {
			Log.d("nona", "CSImageLoader/getPlanetImage() : IOException");
			imgList = new ArrayList<Bitmap>();
		}
		
		return imgList;
	}
	
	/**
	 * Recycles each source sheet and every cached planet slice, then asks every recorded object to
	 * release the images it was given. It then clears the tracking sets and ends with
	 * fflushCharacterIllust. After this call, the next load request decodes its sheet again.
	 */
	public static void fflush() {		
		if(userObjectThumbnail != null) {
			userObjectThumbnail.recycle();
			userObjectThumbnail = null;
		}
		if(towerIllust != null) {
			towerIllust.recycle();
			towerIllust = null;
		}
		if(planetGameImage != null) {
			planetGameImage.recycle();
			planetGameImage = null;
		}
		if(colonyThumbnail != null) {
			colonyThumbnail.recycle();
			colonyThumbnail = null;
		}
		if(enemyThumbnail != null) {
			enemyThumbnail.recycle();
			enemyThumbnail = null;
		}
		if(gemThumbnail != null) {
			gemThumbnail.recycle();
			gemThumbnail = null;
		}
		if(itemThumbnail != null) {
			itemThumbnail.recycle();
			itemThumbnail = null;
		}
		
		Iterator<ArrayList<Bitmap>> planetIterator = planetImageMap.values().iterator(); 
		while( planetIterator.hasNext()){
			ArrayList<Bitmap> planetImages = planetIterator.next();
			for(Bitmap planetImage : planetImages) {
				planetImage.recycle();
			}
		}
		// Cleared after recycling so that later getPlanetImage calls rebuild the lists instead of
		// returning recycled bitmaps.
		planetImageMap.clear();
		
		Iterator<CSObject> iterator = thumbnailLoadedList.iterator();
		while (iterator.hasNext()) {
			iterator.next().releaseThumbnailImage();
		}

		iterator = illustLoadedList.iterator();
		while (iterator.hasNext()) {
			iterator.next().releaseIllustImage();
		}

		iterator = gameImageLoadedList.iterator();
		while (iterator.hasNext()) {
			iterator.next().releaseGameImage();
		}	
		
		// Clearing after the release loops keeps these objects from being released again by the
		// next fflush unless they load images again.
		thumbnailLoadedList.clear();
		illustLoadedList.clear();
		gameImageLoadedList.clear();
		
		fflushCharacterIllust();
	}
	
	/**
	 * Recycles only the character illustration sheet and makes each recorded character release its
	 * illustration. It can be called on its own, leaving every other sheet and cache in place.
	 */
	public static void fflushCharacterIllust() {
		if(charaterIllust != null) {
			charaterIllust.recycle();
			charaterIllust = null;
		}
		Iterator<CSObject> iterator = characterIllustLoadedList.iterator();
		while (iterator.hasNext()) {
			iterator.next().releaseIllustImage();
		}	
		characterIllustLoadedList.clear();
	}
	
	// Replaces the key color with full transparency, then slices the image into a grid of tiles
	public static ArrayList<Bitmap> removeOpacityAndSliceImage(String path, int sliceWidth, int sliceHeight) {
		ArrayList<Bitmap> retList = new ArrayList<Bitmap>();
		try{
			BitmapFactory.Options option = new BitmapFactory.Options();
			// A mutable decode is needed because setPixels below writes the replaced pixels back
			// into the same bitmap.
			option.inMutable = true;
			BufferedInputStream bis = new BufferedInputStream(
					CSContext.getContext().getAssets().open(path));
			Bitmap source = BitmapFactory.decodeStream(bis, null, option);
			// One row buffer of width ints is reused for every row, so only one row is held in the
			// array at a time.
			int[] pixels = new int[source.getWidth()];
			for(int i = 0; i < source.getHeight(); i++ ) {
				source.getPixels(pixels, 0, source.getWidth(), 0, i, source.getWidth(), 1);
				for(int j = 0; j < pixels.length; j++) {
					if (pixels[j] == 0xff017fff) {
						pixels[j] = 0x00000000;
					}
				}
				source.setPixels(pixels, 0, source.getWidth(), 0, i, source.getWidth(), 1);
			}
			// Integer division drops partial tiles: a 100-pixel-wide image with sliceWidth 32
			// gives 3 columns and ignores the last 4 pixels. Tiles are added row by row, left to
			// right.
			for (int y = 0; y < source.getHeight()/sliceHeight; y++) {
				for (int x = 0; x < source.getWidth()/sliceWidth; x++) {
					retList.add(Bitmap.createBitmap(source, x*sliceWidth, y*sliceHeight, sliceWidth, sliceHeight));
				}
			}
			// The source is recycled once every tile has been cut from it; on an IOException the
			// list may come back empty.
			source.recycle();
			bis.close();
		} catch (IOException e){
			Log.e("nona", "CSImageLoader/removeOpacityAndSliceImage()");
		}
		return retList;
	}
}
