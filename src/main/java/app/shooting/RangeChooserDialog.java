/*
 * Dialog for choosing a shooting range. setDisplay inflates the layout and fills five image views
 * with their range pictures. It gives each view a RangeMenuClickListener bound to this dialog,
 * then applies window and title settings and shows the dialog. Its own onClick only dismisses it.
 */
package app.shooting;

import android.app.AlertDialog;
import android.content.Context;
import android.media.AudioManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.allhunterguns.punish.R;

import java.util.LinkedList;
import java.util.List;

public class RangeChooserDialog extends AlertDialog implements View.OnClickListener {
	private Window window = null;
	List<ImageView> ShootingRanges;

	public RangeChooserDialog(Context context) {
		super(context);
	}

	public void setDisplay() {
		View view = this.getLayoutInflater().inflate(R.layout.vkpcitxohw, null);
		setView(view);

		// The list order fixes which range picture goes to which view, indices 0 to 4.
		ShootingRanges = new LinkedList<ImageView>();
		ShootingRanges.add((ImageView) view.findViewById(R.id.zkbtovwdzu));
		ShootingRanges.add((ImageView) view.findViewById(R.id.myqjgdrfrh));
		ShootingRanges.add((ImageView) view.findViewById(R.id.jlpyjzayac));
		ShootingRanges.add((ImageView) view.findViewById(R.id.rtefrjexti));
		ShootingRanges.add((ImageView) view.findViewById(R.id.stxcljeaza));
		ShootingRanges.get(0).setImageResource(R.drawable.taoktzukmi);
		ShootingRanges.get(1).setImageResource(R.drawable.qdsqtkjurc);
		ShootingRanges.get(2).setImageResource(R.drawable.gzwisoxjyh);
		ShootingRanges.get(3).setImageResource(R.drawable.infgognquf);
		ShootingRanges.get(4).setImageResource(R.drawable.uajheroduv);
		for (final ImageView im : ShootingRanges) {
			im.setOnClickListener(new RangeMenuClickListener(
					RangeChooserDialog.this));
		}
		// Window attributes are set on the built dialog before it is shown.
		setProperty();
		show();
	}

	public void setProperty() {
		window = this.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		// The dialog is slightly translucent and centred on screen.
		wl.alpha = 0.9F;
		wl.gravity = Gravity.CENTER;
		window.setAttributes(wl);
		this.setTitle("Choose the range");
		setIcon(R.drawable.rdjdscgibt);
		// Hardware volume keys adjust music volume while the dialog has focus.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	@Override
	public void onClick(View v) {
		this.dismiss();
	}
}
