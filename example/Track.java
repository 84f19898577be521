/*
 * Tracks replies through the Service singleton, from the user in the first argument or from the
 * root without one, then prints each collected tweet's sequence, user name and message
 * tab-separated.
 */
import com.elletix.tadotter.Service;
import com.elletix.tadotter.model.Twitter;

/**
 * リプライのやり取りをトラッキングして表示する例。
 * 引数にユーザー名があればそのユーザーから、なければパブリックタイムラインのルートから辿る。
 */
public class Track {
	public static void main(String[] args) {
		Service service = Service.getInstance();
		service.setJPNOnly(true);
		if (args.length > 0) {
			service.track(args[0]);
		} else {
			service.trackFromRoot();
		}
		for (Twitter t : service.getTwitterList()) {
			System.out.println(t.getSeq() + "\t" + t.getUserName() + "\t" + t.getMessage());
		}
	}
}
