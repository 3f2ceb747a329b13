/*
 * Gives a Processing sketch mouse control over its 3D view. The constructor registers with the
 * sketch so that pre() runs before each frame and mouseEvent() gets every mouse event.
 * mouseEvent() updates the shared rotation and drag offset: a left drag adds a rotation and a
 * right drag adds to the offset. pre() then applies both to the frame about a fixed center.
 */
import processing.core.PApplet;
import processing.core.PMatrix3D;
import processing.core.PVector;
import processing.event.MouseEvent;

/**
 * Mouse control of the scene: left drag rotates it about the window center, right drag moves it.
 */
public class ArcBall {

	PApplet parent;
	PMatrix3D rotation = new PMatrix3D();
	float dragX, dragY;
	int mouseX, mouseY;

	public ArcBall(PApplet parent) {
		this.parent = parent;
		parent.registerMethod("pre", this);
		parent.registerMethod("mouseEvent", this);
	}

	/** apply the transform before each frame */
	public void pre() {
		// The rotation center is the window middle, pushed back by half the window height;
		// translating there, rotating and translating back turns the scene about that point.
		float cx = parent.width/2.0f, cy = parent.height/2.0f, cz = -parent.height/2.0f;
		parent.translate(cx + dragX, cy + dragY, cz);
		parent.applyMatrix(rotation);
		parent.translate(-cx, -cy, -cz);
	}

	public void mouseEvent(MouseEvent event) {
		int x = event.getX(), y = event.getY();
		if (event.getAction() == MouseEvent.DRAG && event.getButton() == PApplet.LEFT) {
			PVector from = onSphere(mouseX, mouseY), to = onSphere(x, y);
			float angle = PVector.angleBetween(from, to);
			PVector axis = from.cross(to);
			// When the two sphere points coincide or are parallel, the cross product is zero and
			// gives no axis, so no rotation is added.
			if (angle > 0 && axis.mag() > 0) {
				PMatrix3D r = new PMatrix3D();
				r.rotate(angle, axis.x, axis.y, axis.z);
				// preApply multiplies the new rotation on the left of the stored one.
				rotation.preApply(r);
			}
		}
		else if (event.getAction() == MouseEvent.DRAG && event.getButton() == PApplet.RIGHT) {
			dragX += x - mouseX;
			dragY += y - mouseY;
		}
		// The position is stored on every event, presses and moves included, so each drag step
		// starts from the last point seen.
		mouseX = x;
		mouseY = y;
	}

	/** the point of the ball under the mouse */
	PVector onSphere(int x, int y) {
		float radius = Math.min(parent.width, parent.height) / 2.0f;
		// The position is expressed in ball radii from the window center. Inside the disk it is
		// lifted to z = sqrt(1 - r²); outside it is pulled onto the rim at z = 0. For example, in
		// a 400x300 window the radius is 150, so (350,150) gives (1,0,0).
		PVector p = new PVector((x - parent.width/2.0f) / radius, (y - parent.height/2.0f) / radius, 0);
		if (p.magSq() > 1) p.normalize();
		else p.z = (float) Math.sqrt(1 - p.magSq());
		return p;
	}
}
