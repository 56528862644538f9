/**
 * Turns a window-close into a custom event with id 10015 posted to the owning ChatPanel, then
 * continues normal Frame handling.
 */
class WindowCloseFrame extends java.awt.Frame {

	private ChatPanel owner;

	public WindowCloseFrame(String title, ChatPanel owner) {
		super(title);
		this.owner = owner;
	}

	public boolean handleEvent(java.awt.Event evt) {
		switch (evt.id) {
		case java.awt.Event.WINDOW_DESTROY:
			owner.postEvent(new java.awt.Event(this, 10015, null));
			break;
		}
		return super.handleEvent(evt);
	}

}
