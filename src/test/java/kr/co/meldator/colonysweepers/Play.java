package kr.co.meldator.colonysweepers;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command: runs the game under Robolectric and replays input lines from a file, or from
 * standard input when none is given:
 *   wait SECONDS | tap X Y | tap SELECTOR | drag X1 Y1 X2 Y2 | pinch X Y FROM TO | key back | type TEXT | screen
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

	public static void main(String[] args) {
		if (args.length > 0) {
			System.setProperty("play.input", args[0]);
		}
		Result result = new JUnitCore().run(Play.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void play() throws Exception {
		String path = System.getProperty("play.input");
		BufferedReader in = new BufferedReader(path == null
				? new InputStreamReader(System.in) : new FileReader(path));
		GameHost game = new GameHost();
		String line;
		while ((line = in.readLine()) != null) {
			String[] w = line.trim().split("\\s+");
			if (w[0].isEmpty() || w[0].startsWith("#")) {
				continue;
			}
			System.out.println("> " + line.trim());
			switch (w[0]) {
			case "wait":
				game.waitSeconds(Double.parseDouble(w[1]));
				break;
			case "tap":
				if (w.length == 3) {
					game.tap(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
				} else {
					game.tap(w[1]);
				}
				break;
			case "drag":
				game.drag(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]),
						Float.parseFloat(w[4]));
				break;
			case "pinch":
				game.pinch(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]),
						Float.parseFloat(w[4]));
				break;
			case "key":
				game.keyBack();
				break;
			case "type":
				game.type(line.trim().substring(4).trim());
				break;
			case "screen":
				System.out.print(game.screen());
				break;
			default:
				System.out.println("unknown command: " + w[0]);
			}
			if (game.activity.isFinishing()) {
				System.out.println("(activity " + game.activity.getClass().getSimpleName() + " finished)");
				break;
			}
		}
	}
}
