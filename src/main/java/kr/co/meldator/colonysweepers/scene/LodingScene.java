package kr.co.meldator.colonysweepers.scene;

import android.util.Log;

import java.io.InputStream;
import java.io.ObjectInputStream;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.imageloader.CSImageLoader;
import kr.co.meldator.colonysweepers.layer.LayerLoding;
import kr.co.meldator.colonysweepers.map.CSMapData;
import kr.co.meldator.colonysweepers.map.CSMapTileProvider;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;

/************************************************
 * 로딩 화면 Scene 
 ************************************************/
public class LodingScene extends CCScene
{
	private volatile boolean go;  // 로딩 완료 flag
	private LayerLoding layerLoding;  // 로딩 진행 Layer
	private String mapUrl;  // map 데이터 주소
	private int id;         // 화면 번호

	CSMapTileProvider mapTileProvider;

	public LodingScene(String _mapData, int _id)  // 로딩 Scene 생성
	{
		this.mapUrl = _mapData;  // set map 데이터 주소
		this.id = _id;           // set 화면 번호
		go = false;

		layerLoding = new LayerLoding(id);  // 로딩 화면
		addChild(layerLoding);  // add 로딩 화면
		// go is polled every frame on the main loop, and the switch to GameScene is made there,
		// not on the loader thread.
		schedule("go");  // 로딩 체크 주기적 실행

		// Map reading and tile building run on a separate thread.
		MThread myThread = new MThread();  // create Thread
		myThread.start();  // Thread start
	}

	public void go(float dt)  // 로딩 체크
	{
		if(go == true)  // true: 로딩 완료
		{
			CCDirector.sharedDirector().replaceScene(new GameScene(mapTileProvider, id));  // 게임 화면으로 이동
		}
	}

	@Override
	public void onExit()
	{
		layerLoding.removeSelf();
		layerLoding = null;
		super.onExit();
	}

	class MThread extends Thread  // 로딩 Task
	{
		@Override
		public void run()  // Thread run()
		{
			if(go == false)
			{

				CSImageLoader.fflush();

				//맵 타일 로딩
				CSMapData d = null;

				// If the asset cannot be opened or read, the error is only logged and d stays
				// null, which is then passed to CSMapTileProvider.
				InputStream in = null;
				try
				{
					in = CSContext.getContext().getAssets().open(mapUrl);
					ObjectInputStream o = new ObjectInputStream(in);
					d = (CSMapData) o.readObject();
				}
				catch (Exception e)
				{
					Log.d("nona", "map file open error");
				}
				finally
				{
					if(in != null)
					{
						try { in.close(); } catch (Exception e) { }
					}
				}

				Log.i("TRACE", mapUrl);

				mapTileProvider = new CSMapTileProvider(d); // 맵파일 로딩 Task
				mapTileProvider.makeMapTile();

				// Set only after makeMapTile returns, so the polled go() switches scenes once
				// loading has finished.
				go = true;
			}
		}
	}
}
