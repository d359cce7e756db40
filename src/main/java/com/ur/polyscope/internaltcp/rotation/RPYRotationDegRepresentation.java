/*
 * Converts roll-pitch-yaw angles given in degrees. Inputs are scaled to radians before the
 * inherited radian formulas run, and angles taken from a matrix are scaled back to degrees. The
 * parent's pitch-branch flag is static, so a matrix built here chooses the solution that later
 * extractions use.
 */
package com.ur.polyscope.internaltcp.rotation;

import static com.ur.polyscope.internaltcp.rotation.RotationRepresentationFactory.DEGREES_PER_RAD;
import static com.ur.polyscope.internaltcp.rotation.RotationRepresentationFactory.RAD_PER_DEGREE;

import com.ur.polyscope.internaltcp.internal.TextResource;

import javax.vecmath.Matrix3d;
import javax.vecmath.Vector3d;

/**
 * Rotation representation for Roll Pitch Yaw rotation with degrees as rotation units.
 */
class RPYRotationDegRepresentation extends RPYRotationRadRepresentation 
{

	RPYRotationDegRepresentation(TextResource textResource )
	{
		super( RotationType.ANGLES_DEGREES, textResource.rpyDeg(), textResource.degreesUnit() );
	}
	
	@Override
	public Matrix3d getRotationMatrix()
	{
		// Calls the parent's radian overload directly, so the degree-to-radian scaling happens
		// only once.
		return super.getRotationMatrix( 
			new Vector3d( 
				RAD_PER_DEGREE * rotation.x, 
				RAD_PER_DEGREE * rotation.y, 
				RAD_PER_DEGREE * rotation.z ) );
	}

	@Override
	public Vector3d computeRotation( Vector3d rotationVector )
	{
		// convert to rotation matrix (as rot vec has only one angle!)
		Matrix3d rotMat = RotationVectorRadRepresentation.getRotationMatrixForRotationVector( rotationVector );
		// Dispatches to this class's matrix overload, so the result is in degrees.
		return computeRotation( rotMat );
	}
	
	@Override
	public Matrix3d getRotationMatrix( Vector3d rotation )
	{
		Vector3d rotationRad = new Vector3d();
		rotationRad.x = RAD_PER_DEGREE * rotation.x;
		rotationRad.y = RAD_PER_DEGREE * rotation.y;
		rotationRad.z = RAD_PER_DEGREE * rotation.z;
		// The parent's pitch test against pi/2 needs radians, so scaling must come first.
		return super.getRotationMatrix( rotationRad );
	}

	@Override
	public Vector3d computeRotation( Matrix3d rotationMatrix )
	{
		Vector3d rotation = super.computeRotation( rotationMatrix );
		// The parent returns a new vector, so scaling it in place is harmless; for example, a
		// pitch of pi/2 becomes 90.
		rotation.x = DEGREES_PER_RAD * rotation.x;
		rotation.y = DEGREES_PER_RAD * rotation.y;
		rotation.z = DEGREES_PER_RAD * rotation.z;
		return rotation;
	}
	

}
