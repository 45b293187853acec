/*
 * Tracks one pointer gesture. downEvent records the start point in Cartesian coordinates and the
 * start time, and zeroes every offset, step and timing field. Each moveEvent then computes the
 * total offset from the start (move) and the step since the previous event (delta), with matching
 * elapsed times, and shifts position by that step. The velocity and angle getters turn these into
 * per-second values, so they depend on downEvent having run before at least one moveEvent. Drag
 * mode makes position follow the pointer; otherwise it moves the opposite way.
 */
package com.sollefen.engine.io.menu;

import com.sollefen.engine.core.draw.Screen;

public class ScrollPoint {

		/**
		 * Indices into each two-element array below.
		 */
		private static final int X = 0;
		private static final int Y = 1;

		
        public static final int SCROLLING_MOVE = 1;

        public final static int SCROLLING_UP = 2;

        /**
         * position keeps adding steps across gestures; downEvent never resets it, only
         * setPositionXY does.
         */
        private float position[] = new float[2];
        private float down[] = new float[2];
        private float move[] = new float[2];
        private float delta[] = new float[2];
        private float velocityMove[] = new float[2];
        private float velocityDelta[] = new float[2];
        
        /**
         * Milliseconds between the last two events, while timeMove counts milliseconds since the
         * down event.
         */
        public long timeDelta;

        private long timeDown;

        public long timeMove;

        private boolean drag = false;

        public void setDrag(boolean drag) {
                this.drag = drag;
        }

        public void setPositionXY(float x, float y) {
                position[X] = x;
                position[Y] = y;
        }

        public float getX() {
                return position[X];
        }

        public float getY() {
                return position[Y];
        }

        /**
         * Returns the internal array itself, so a caller that writes into it changes this point's
         * position.
         */
        public float[] getR() {
                return position;
        }

        public float[] getDown() {
                return down;
        }

        public float[] getDelta() {
                return delta;
        }

        public float getDelta(boolean vertical) {
                return  vertical ? delta[Y] : delta[X];
        }

        public float[] getMove() {
                return move;
        }

        public float getMove(boolean vertical) {
                return  vertical ? move[Y] : move[X];
        }

        public float getVelMove(boolean vertical) {
                // Multiplying by 1000 turns units per millisecond into units per second, e.g. a
                // move of 50 over 200 ms gives 250.
                return  vertical ? 1000 * move[Y] / timeMove: 1000 * move[X] /timeMove;
        }

        public float getMoveY() {
                return move[Y];
        }

        public float getDeltaY() {
                return delta[Y];
        }

        public float getDeltaX() {
                return delta[X];
        }

        public int getAbsMove() {
                return (int) Math.sqrt(move[X] * move[X] + move[Y] * move[Y]);
        }

        public int getAbsDelta() {
                return (int) Math.sqrt(delta[X] * delta[X] + delta[Y] * delta[Y]);
        }

        public int getAbsVelDelta() {
                // Clamping to 1 ms keeps the division defined when two events share a timestamp;
                // delta (30, 40) over 10 ms gives speeds 3000 and 4000 and a magnitude of 5000.
                long timeDelta = Math.max(this.timeDelta, 1);
                return (int) Math.sqrt(1000*delta[X]/timeDelta * 1000*delta[X]/timeDelta + 1000*delta[Y]/timeDelta*1000*delta[Y]/timeDelta);
        }

        public int getAngleVelDelta() {
                long timeDelta = Math.max(this.timeDelta, 1);
                // atan2 takes y first and returns radians, converted here to whole degrees between
                // -180 and 180; delta (0, 10) gives 90.
                return (int) ((Math.atan2(1000*delta[Y]/timeDelta, 1000* delta[X]/timeDelta)) * 180 / Math.PI);
        }

        // -1 when moving towards negative Y, 1 otherwise
        public int getVerticalDirection() {
                return move[Y] < 0 ? -1 : 1;
        }

        public void downEvent(int x, int y) {
                down[X] = Screen.screenToCartesianX(x);
                down[Y] = Screen.screenToCartesianY(y);
                timeDown = System.currentTimeMillis();
                timeDelta = 0;
                timeMove = 0;
                move[X] = 0;
                move[Y] = 0;
                delta[X] = 0;
                delta[Y] = 0;
                velocityMove[X] = 0;
                velocityMove[Y] = 0;
                velocityDelta[X] = 0;
                velocityDelta[Y] = 0;
        }

        public void moveEvent(int x, int y) {
                // delta has to be computed before move is overwritten, because it subtracts the
                // previous move: down at 100, previous move 20, pointer now at 130 gives delta 10
                // and then move 30.
                delta[X] = Screen.screenToCartesianX(x) - down[X] - move[X];
                delta[Y] = Screen.screenToCartesianY(y) - down[Y] - move[Y];
                move[X] = Screen.screenToCartesianX(x) - down[X];
                move[Y] = Screen.screenToCartesianY(y) - down[Y];
                long now = System.currentTimeMillis();
                // Same ordering for time: timeDelta uses the old timeMove before it is replaced.
                timeDelta = now - timeDown - timeMove;
                timeMove = now - timeDown;

                // ~ Position
                if (drag) {
                        position[X] += delta[X];
                        position[Y] += delta[Y];
                } else {
                        // Without drag the position moves against the pointer by the same step.
                        position[X] -= delta[X];
                        position[Y] -= delta[Y];
                }
        }

        public void upEvent() {

        }
}
