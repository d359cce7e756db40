package com.ur.polyscope.internaltcp.rotation;

import static com.ur.polyscope.internaltcp.rotation.RotationRepresentationFactory.DEGREES_PER_RAD;
import static com.ur.polyscope.internaltcp.rotation.RotationRepresentationFactory.RAD_PER_DEGREE;

import com.ur.polyscope.internaltcp.internal.TextResource;

import javax.vecmath.Matrix3d;
import javax.vecmath.Vector3d;

/**
 * Rotation representation for rotation vector with degrees as units.
 */
class RotationVectorDegRepresentation extends RotationVectorRadRepresentation 
{
	public RotationVectorDegRepresentation( TextResource textResource )
	{
		super(RotationType.VECTOR_DEGREES, textResource.rotationVectorDeg(), textResource.degreesUnit() );
	}
	
	@Override
	public Vector3d computeRotation( Vector3d rotationVector )
	{
		// The parent may flip the vector to the opposite sense before scaling.
		Vector3d rotation = super.computeRotation( rotationVector );
		// simply scale it - all values change prop. to rotation angle in vector
		rotation.scale( DEGREES_PER_RAD );
		return rotation;
	}
	
	@Override
	public Vector3d getRotationVector( Vector3d rotation )
	{
		// The direction is kept and only the length is converted. For example, a length of 180
		// degrees gives an angle of PI.
		Vector3d rotVecRad = new Vector3d( rotation );
		
		// angle is length of rotation.. and must be expressed in rad
		double angle = rotation.length() * RAD_PER_DEGREE;
		
		// A zero vector has no direction and can't be normalized. Left as is, it scales to zero.
		if( angle != 0 )
		{
			rotVecRad.normalize();
		}
		
		// this has to take into account degrees translation
		rotVecRad.scale( angle );
		
		return rotVecRad;
	}
	
	@Override
	public Matrix3d getRotationMatrix()
	{
		return super.getRotationMatrix( 
			new Vector3d( 
				RAD_PER_DEGREE * rotation.x, 
				RAD_PER_DEGREE * rotation.y, 
				RAD_PER_DEGREE * rotation.z ) 
		);
	}
	
	@Override
	public Matrix3d getRotationMatrix( Vector3d rotation )
	{
		Vector3d rotationRad = new Vector3d();
		rotationRad.x = RAD_PER_DEGREE * rotation.x;
		rotationRad.y = RAD_PER_DEGREE * rotation.y;
		rotationRad.z = RAD_PER_DEGREE * rotation.z;
		// Passes radians to the parent's axis-angle construction.
		return super.getRotationMatrix( rotationRad );
	}
	
	
	@Override
	public Vector3d computeRotation( Matrix3d rotationMatrix )
	{
		// The parent returns radians, already flipped for presentation when that is enabled.
		Vector3d rotation = super.computeRotation( rotationMatrix );
		// simply scale it - all values change prop. to rotation angle in vector
		rotation.x = DEGREES_PER_RAD * rotation.x;
		rotation.y = DEGREES_PER_RAD * rotation.y;
		rotation.z = DEGREES_PER_RAD * rotation.z;
		return rotation;
	}
	

}
