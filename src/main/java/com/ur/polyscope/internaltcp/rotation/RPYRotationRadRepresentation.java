package com.ur.polyscope.internaltcp.rotation;

import com.ur.polyscope.internaltcp.internal.TextResource;

import javax.vecmath.Matrix3d;
import javax.vecmath.Vector3d;

/**
 * <p>
 * Rotation representation for Roll Pitch Yaw rotation with [rad] as rotation units.
 * </p>
 * <p>
 * Be careful, because these rotation angles follow very specific order and sense of 
 * rotation ({@code YAW * PITCH * ROLL}). Also, this representation 
 * keeps state of previous computation in order to avoid 
 * singularities. You can clear this state by calling {@code resetState()} method.
 * </p>
 */
class RPYRotationRadRepresentation extends RotationRepresentation 
{
	// is first solution? Used for avoiding singularities...
	private static boolean useFirstSolution = true;
	
	RPYRotationRadRepresentation( TextResource textResource )
	{
		super( RotationType.ANGLES_RADIANS, textResource.rpyRad(), textResource.radUnit() );
	}
	
	RPYRotationRadRepresentation( RotationType type, String name, String unit )
	{
		super( type, name, unit );
	}

	@Override
	public Vector3d computeRotation( Vector3d rotationVector )
	{
		// convert to rotation matrix (as rot vec has only one angle!)
		Matrix3d rotMat = RotationVectorRadRepresentation.getRotationMatrixForRotationVector( rotationVector );
		return computeRotation( rotMat );
	}
	
	@Override
	public void resetState()
	{
		// The flag is static, so this reset also affects every other RPY instance, degree ones
		// included.
		useFirstSolution = true;
	}

	@Override
	public Matrix3d getRotationMatrix( Vector3d rotation )
	{
		// The matrix is Rz(yaw) * Ry(pitch) * Rx(roll), with x = roll, y = pitch and z = yaw, all
		// in radians.
		Matrix3d rotMat = new Matrix3d();

        // remember which pitch branch was used, so the inverse conversion picks the same solution
        if( rotation.y <= PI_2 && rotation.y >= -PI_2 ) 
        {
            useFirstSolution = true;
        }
        else 
        {
            useFirstSolution = false;
        }
        
        double cosx = Math.cos( rotation.x );
        double sinx = Math.sin( rotation.x );
        double cosy = Math.cos( rotation.y );
        double siny = Math.sin( rotation.y );
        double cosz = Math.cos( rotation.z );
        double sinz = Math.sin( rotation.z );

        rotMat.m00 =  cosz*cosy                               ;
        rotMat.m01 =  cosz*siny*sinx - sinz*cosx              ;
        rotMat.m02 =  cosz*siny*cosx + sinz*sinx              ;
        rotMat.m10 =  sinz*cosy                               ;
        rotMat.m11 =  sinz*siny*sinx + cosz*cosx              ;
        rotMat.m12 =  sinz*siny*cosx - cosz*sinx              ;
        rotMat.m20 = -siny                                    ;
        rotMat.m21 =  cosy*sinx                               ;
        rotMat.m22 =  cosy*cosx                               ;
      
        return rotMat;
	}

	@Override
	public Vector3d computeRotation( Matrix3d rotationMatrix )
	{
		double alpha, beta, gamma;
		
        // The first branch gives cos(pitch) >= 0, so pitch lies in [-PI/2, PI/2]. The second
        // branch gives a negative cosine, so pitch is outside that range, which is how pitch 2.0
        // can come back as 2.0 rather than PI - 2.0.
        if( useFirstSolution ) 
        {
            beta = Math.atan2( -rotationMatrix.m20, Math.sqrt( 
                     rotationMatrix.m00*rotationMatrix.m00 + rotationMatrix.m10*rotationMatrix.m10 ) );
        }
        else 
        {
            beta= Math.atan2( -rotationMatrix.m20, -Math.sqrt( 
                     rotationMatrix.m00*rotationMatrix.m00 + rotationMatrix.m10*rotationMatrix.m10 ) );
        }

        // Below this tolerance cos(pitch) is near zero, and dividing by it in the general case
        // would blow up.
        final double epsilon = 1E-5;
        // pitch at +/- pi/2 is a singularity: roll and yaw are coupled, so yaw is fixed to zero
        if( epsilonEquals( Math.abs( beta ), PI_2, epsilon) )
        {
            alpha = 0.0;
            // The sign of pitch, +1 or -1, picks which sum or difference of roll and yaw the
            // matrix entries encode. Beta is about +/-PI/2 here, never zero, so the division is
            // defined.
            gamma = (beta/Math.abs(beta)) * Math.atan2( rotationMatrix.m01, rotationMatrix.m11 );
        }
        else
        {
            // Dividing by cos(pitch) keeps atan2 in the right quadrant when the second branch
            // makes the cosine negative.
            double cosBeta = Math.cos( beta );
            alpha = Math.atan2( rotationMatrix.m10/cosBeta, rotationMatrix.m00/cosBeta );
            gamma = Math.atan2( rotationMatrix.m21/cosBeta, rotationMatrix.m22/cosBeta );
        }
        
        // Returned as (roll, pitch, yaw) to match the x, y, z order used by getRotationMatrix.
        return new Vector3d( gamma, beta, alpha );
	}
	

}
