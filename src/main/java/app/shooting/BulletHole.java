/*
 * Position, radius and time of one shot's hole.
 */
package app.shooting;

class BulletHole {
	float x;
	float y;
	float radius;
	long shootTime;
}
