package com.ur.polyscope.internaltcp.rotation;

import com.ur.polyscope.internaltcp.internal.TextResource;

import javax.inject.Inject;
import javax.vecmath.AxisAngle4d;
import javax.vecmath.Matrix3d;
import javax.vecmath.Quat4d;
import javax.vecmath.Vector3d;

public class RotationVectorRadRepresentation extends RotationRepresentation 
{
	/** Rotation epsilon value for which a vector component is considered 
	 * zero. */
	private final static double ROTATION_EPS = 1E-3;
	
	/**
	 * Used by the static helpers below. If it was never injected it is null, and the constructor
	 * dereferences it.
	 */
	private static TextResource textResource;
	
	public RotationVectorRadRepresentation( TextResource textResource  )
	{
		super( RotationType.VECTOR_RADIANS, textResource.rotationVectorRad(), textResource.radUnit() );
	}
	
	RotationVectorRadRepresentation( RotationType type , String name, String unit  )
	{
		super( type, name, unit );
	}
	
	@Inject
	static void setTextResource(TextResource textResource) 
	{
		RotationVectorRadRepresentation.textResource = textResource;
	}

	/**
	 * <p>
	 * If possible (and enabled) then returns the rotation in other sense of rotation.
	 * </p> 
	 * <p>
	 * If the first significant component of the vector ({@code k1}, then {@code k2}, then 
	 * {@code k3}) is negative, the vector is replaced by the equivalent rotation of angle 
	 * <code>(2*PI - angle)</code> around the reversed axis, i.e.
	 * <code>-(2*PI - ||v||) * v/||v||</code>.
	 * </p>
	 * <p>
	 * Components are compared with respect to {@link #ROTATION_EPS}.
	 * </p>
	 */
	public static Vector3d getPresentableRotation( Vector3d rotationVector )
	{
		// A fresh instance starts with allowConversion true, so the flip to the opposite sense
		// always applies here.
		RotationRepresentation rr = new RotationVectorRadRepresentation( textResource );
		
		return rr.computeRotation( rotationVector );
	}
	
	public static Matrix3d getRotationMatrixForRotationVector( Vector3d rotationVector )
	{
		// A fresh instance is used only for the matrix math. Its name and unit are not read.
		RotationRepresentation rr = new RotationVectorRadRepresentation( textResource );
		
		return rr.getRotationMatrix( rotationVector );
	}
	
	@Override
	public Vector3d computeRotation( Vector3d rotationVector )
	{
		return getRotationForPresentation( rotationVector );
	}
	
	@Override
	public Vector3d getRotationVector( Vector3d rotation )
	{
		// This is already a radian rotation vector, so a copy is returned unchanged.
		return new Vector3d( rotation );
	}
	
	
	@Override
	public Matrix3d getRotationMatrix( Vector3d rotation )
	{
		Matrix3d rotMat = new Matrix3d();
		
		// A zero vector is handled separately because normalize would divide by a zero length.
		if( rotation.x == 0 && rotation.y == 0 && rotation.z == 0 )
		{
			rotMat.setIdentity(); // identity matrix
		}
		else
		{
			Vector3d rotVec = new Vector3d( rotation );
			
			double rotAngle = rotVec.length();
			rotVec.normalize();
			
			AxisAngle4d axisAngleVec = new AxisAngle4d( rotVec, rotAngle );
			
			rotMat.set( axisAngleVec );
		}
		
		return rotMat;
	}
	
	@Override
	public Vector3d computeRotation( Matrix3d rotationMatrix )
	{
		AxisAngle4d axisAngleVec = new AxisAngle4d();
		
		// this conversion is not ambiguous!
		Quat4d quatRot = new Quat4d();
		
		// Going through a quaternion yields a single axis-angle for the matrix.
		quatRot.set( rotationMatrix );
		
		axisAngleVec.set( quatRot );
		
		double rotAngle = axisAngleVec.angle;
		
		Vector3d rotation = new Vector3d( 
				axisAngleVec.x * rotAngle, 
				axisAngleVec.y * rotAngle, 
				axisAngleVec.z * rotAngle );
		
		return getRotationForPresentation( rotation );
	}
	
	private Vector3d getRotationForPresentation( Vector3d rotation )
	{
		Vector3d result = new Vector3d( rotation );
		
		// we will only use rotation, which are below 0 and then converted to be positive
		if( allowConversion && (isRotationXBelowZero( rotation ) 
				|| isRotationYBelowZero( rotation ) 
				|| isRotationZBelowZero( rotation )) )
		{
			double oldAngle = rotation.length();
			double newAngle = convertAngleToOppositeRotationVector( oldAngle );
			// Flips the axis and replaces the angle with 2*PI minus the angle. For example,
			// (-1,0,0) has angle 1 and becomes (2*PI-1)*(1,0,0) ≈ (5.28,0,0). If all components
			// are below ROTATION_EPS except a negative z, the length is non-zero, so the division
			// is defined.
			result.scale( -newAngle / oldAngle );
		}
		
		return result;
	}

	private boolean isRotationXBelowZero( Vector3d rotation )
	{
		if( Math.abs( rotation.x ) >= ROTATION_EPS && rotation.x < 0 ) return true;
		return false;
	}

	private boolean isRotationYBelowZero( Vector3d rotation )
	{
		if( Math.abs( rotation.x ) < ROTATION_EPS && Math.abs( rotation.y ) >= ROTATION_EPS && rotation.y < 0 ) return true;
		return false;
	}
	
	private boolean isRotationZBelowZero( Vector3d rotation )
	{
		if( Math.abs( rotation.x ) < ROTATION_EPS && Math.abs( rotation.y ) < ROTATION_EPS && Math.abs( rotation.z ) >= ROTATION_EPS && rotation.z < 0 ) return true;
		return false;
	}
	
	private double convertAngleToOppositeRotationVector( double angle )
	{
		// The same rotation expressed the opposite way. For an angle of 2.0 this gives about 4.28.
		return (2 * Math.PI) - angle;
	}
	
}
