/*
 * Plays short sound tracks on one background thread chosen by priority. play records the requested
 * track under lock and calls notifyAll. The thread in run holds lock except while waiting; when
 * woken it stops the current player and builds a new Player from cached bytes or from the resource
 * stream. A request of equal or lower priority than the current track is dropped if it comes
 * within 500 ms of the last accepted request, or while something is playing. playerUpdate keeps
 * the playing flag in step with player events.
 */
package app.menu;

import com.garlevel.crackles.view.LevelManager;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

public final class SoundManager implements Runnable, PlayerListener 
{
	/**
	 * Shared monitor: play's notifyAll wakes the thread in run to start currentTrack.
	 */
	private static Object lock = new Object();
	private Vector tracks = new Vector();
	private int currentTrack;
	private boolean muted = false;
	private boolean threadStarted;
	private Player player = null;
	private boolean playing = false;
	private static SoundManager instance;
	/**
	 * Static and set to -1 in getInstance, so the first play call is never throttled.
	 */
	private static long lastPlayTime;
	private SoundManager() 
	{
		instance = this;
		threadStarted = false;
	}

	public final void toggleMute()
	{
		muted = !muted;
		if(muted){
			stopPlayer();
		}
	}

	public final void run()
	{
		synchronized (lock){
			while (true)
			{
				// A wake-up with no tracks loaded just waits again.
				if (tracks.size()!=0) {
					ResourceLoader track = (ResourceLoader) tracks.elementAt(currentTrack);
					// Tracks that are not cacheable are skipped.
					if (track.isCacheable()) {
						InputStream instream = null;
						try {
							stopPlayer();
							if (track.isLoaded()) {
								instream = new ByteArrayInputStream(track.getData());
							}
							else {
								instream = getClass().getResourceAsStream("/" + track.resourcePath);
							}
							// The content type comes from the file extension: wav, otherwise MIDI.
							if(track.resourcePath.endsWith("wav"))
								player = Manager.createPlayer(instream, "audio/x-wav" );
							else
								player = Manager.createPlayer(instream, "audio/x-midi" );
							player.addPlayerListener(this);
							// Only a looping track repeats forever. The others play once.
							if (ResourceLoader.isLooping(track)) {
								player.setLoopCount(-1);
							}
							player.prefetch();
							player.start();
						} catch (Exception ex) {
							try {player.deallocate();} catch (Exception e){}
						} catch (Error er) {
							try {player.deallocate();} catch (Exception e){}
							System.gc();
						}finally{
							try {
							instream.close();
							} catch (Exception ex) {
							}
						}
					}
				}
				try
				{
					// The thread sleeps here until the next accepted play request.
					lock.wait();
				}
				catch (Exception ex)
				{}
			}
		}
	}

	public final void loadTracks() {
		try
		{
			tracks.addElement(new ResourceLoader( this, "bigbangbg.mid", false ));
			tracks.addElement(new ResourceLoader( this, "bigbangshoot.mid", false ));
			tracks.addElement(new ResourceLoader( this, "bigbangstar.mid", false ));
			tracks.addElement(new ResourceLoader( this, "bigbanglvlfailed.mid", false ));
			tracks.addElement(new ResourceLoader( this, "bigbanglvlcleared.mid", false ));
			((ResourceLoader) tracks.elementAt(0)).setLooping(true);
			setTrackPriority(0,10);
			setTrackPriority(1,7);
			setTrackPriority(2,8);
			setTrackPriority(3,9);
			setTrackPriority(4,9);
			// Each track is loaded up front; an exception stops the remaining loads silently.
			for (int i=0;i<tracks.size();i++)
			{
				ResourceLoader track = (ResourceLoader) tracks.elementAt(i);
				track.load();
			}
		}
		catch (Exception ex)
		{
		}
	}
	private void setTrackPriority(int trackNo,int priority){
		ResourceLoader track = (ResourceLoader) tracks.elementAt(trackNo);
		track.priority=priority;
	}//Returning the priority of the track
	private int getTrackPriority(int trackNo){
		ResourceLoader track = (ResourceLoader) tracks.elementAt(trackNo);
		return track.priority;
	}
	public static synchronized SoundManager getInstance() {
		if(instance==null){
			instance = new SoundManager();
			lastPlayTime = -1;
		}
		return instance;
	}
	public final boolean isMuted(){
		return muted;
	}
	public final void setMuted(boolean muted){
		this.muted = muted;
	}
	/**
	 * Stops and closes the player; playing is cleared even if either call throws.
	 */
	public final void stopPlayer(){
		if(player!=null && player.getState()!=Player.CLOSED){
			try {
				player.stop();
				player.close();
			}catch (Exception ex) {
			}finally{
				playing = false;
			}
		}
	}
	public final void play(int trackIndex) {
		// For example, a request for track 1 (priority 7) 200 ms after track 2 (priority 8) is
		// dropped, while track 3 (priority 9) replaces it.
		if((System.currentTimeMillis()-lastPlayTime)<500){
			int currentPriority = getTrackPriority(currentTrack);
			int newPriority = getTrackPriority(trackIndex);
			if(currentPriority>=newPriority)
				return;
		}
		// Set before the mute check, so a muted request still restarts the 500 ms window.
		lastPlayTime = System.currentTimeMillis();
		synchronized (lock){
			if(muted)	return;
			if(playing){
				int currentPriority = getTrackPriority(currentTrack);
				int newPriority = getTrackPriority(trackIndex);
				if(currentPriority>=newPriority)
					return;
			}
			currentTrack = trackIndex;
			lock.notifyAll();
			// The thread starts on the first accepted request; run then plays currentTrack before
			// its first wait.
			if (!threadStarted) {
				threadStarted = true;
				new Thread(instance).start();
			}
		}
	}
	public final void playerUpdate(Player player, String event, Object eventData) {
		// Events are compared by identity with the PlayerListener constants.
		if (event == PlayerListener.STARTED) playing = true;
		if (event == PlayerListener.STOPPED ||
				event == PlayerListener.END_OF_MEDIA ||
				event ==PlayerListener.ERROR) playing = false;
		// When a track other than 0, 3 or 4 ends, track 0 resumes, unless LevelManager is in state
		// 20.
		if (event == PlayerListener.END_OF_MEDIA && currentTrack != 0 && currentTrack != 4 && currentTrack != 3 && LevelManager.getState() != 20) getInstance().play(0);
		
	}
}
