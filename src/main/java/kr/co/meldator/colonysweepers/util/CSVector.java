/*
 * Holds a 2D vector as x and y, together with its length (scalar) and unit direction (cos, sin).
 * Every mutator recomputes these so they stay in step, and returns this for chaining. The angle in
 * degrees is cached lazily: angleFactorChanged marks the cache as stale, and getAngle rebuilds it
 * from cos and sin. Angles start at +x and grow as y turns negative, because sin holds the negated
 * sine.
 */
package kr.co.meldator.colonysweepers.util;

public class CSVector
{
    public float    x;
    public float    y;

    /**
     * Writing this field directly leaves x and y unchanged; setScalar rescales the components
     * instead.
     */
    public float    scalar;
    private float   angle;

    /**
     * cos and sin keep their previous values whenever the length becomes zero, and stay 0 on a new
     * zero vector.
     */
    public float   cos;
    public float   sin;

    /**
     * True when the cached angle no longer matches cos and sin.
     */
    private boolean angleFactorChanged;     // sin, cos, angle

    public CSVector()
    {
        x = 0;
        y = 0;
        scalar = (float) Math.hypot( x, y );

        // A zero-length vector skips the division, so cos and sin remain 0.
        if ( scalar != 0 )
        {
            cos = x / scalar;
            sin = y / scalar;
        }

        angleFactorChanged = true;
    }

    public CSVector( float _x, float _y )
    {
        x = _x;
        y = _y;

        scalar = (float) Math.hypot( _x, _y );

        if ( scalar != 0 )
        {
            cos = _x / scalar;
            sin = _y / scalar;
        }

        angleFactorChanged = true;
    }

    public CSVector( CSPoint start, CSPoint end )
    {
        x = end.x - start.x;
        y = end.y - start.y;
        scalar = (float) Math.hypot( x, y );

        if ( scalar != 0 )
        {
            cos = x / scalar;
            sin = y / scalar;
        }

        angleFactorChanged = true;
    }

    public CSVector( float sourceX, float sourceY, float targetX, float targetY )
    {
        x = targetX - sourceX;
        y = targetY - sourceY;
        scalar = (float) Math.hypot( x, y );

        if ( scalar != 0 )
        {
            cos = x / scalar;
            sin = y / scalar;
        }

        angleFactorChanged = true;
    }

    /**
     * The third parameter only picks this overload and is never read. The angle follows the
     * setAngle convention, so (10, 90, 0) gives x ≈ 0 and y = -10.
     */
    public CSVector( float _scalar, float _angle, float _isUseAngle )
    {
        scalar = _scalar;

        sin = - (float) Math.sin( Math.toRadians( _angle ) );
        cos = (float) Math.cos( Math.toRadians( _angle ) );

        x = cos * scalar;
        y = sin * scalar;

        angleFactorChanged = true;
    }

    public CSVector setX( float _x )
    {
        // Skips the work when the value is unchanged, so a valid cached angle is kept.
        if ( x != _x )
        {
            x = _x;

            scalar = (float) Math.hypot( _x, y );

            if ( scalar != 0 )
            {
                cos = _x / scalar;
                sin = y / scalar;
            }

            if ( !angleFactorChanged )
            angleFactorChanged = true;
        }

        return this;
    }

    public CSVector setY( float _y )
    {
        if ( y != _y )
        {
            y = _y;

            scalar = (float) Math.hypot( x, _y );

            if ( scalar != 0 )
            {
                cos = x / scalar;
                sin = _y / scalar;
            }

            if ( !angleFactorChanged )
            angleFactorChanged = true;
        }

        return this;
    }

    /**
     * Keeps the length by solving y = sqrt(scalar² − x²), so y ends non-negative. With scalar 5
     * and x 3, y becomes 4. If |x| ≥ scalar, the length becomes |x| and the direction follows the sign of x.
     */
    public CSVector setXAsKeepingScalar( float _x )
    {
        if ( Math.abs( _x ) >= scalar )
        {
            x = _x;
            y = 0;
            scalar = Math.abs( _x );

            cos = _x < 0 ? -1 : 1;
            sin = 0;
        }
        else
        {
            x = _x;
            y = (float) Math.sqrt( scalar * scalar - _x * _x );

            if ( scalar != 0 )
            {
                cos = _x / scalar;
                sin = y / scalar;
            }
        }

        if ( !angleFactorChanged )
        angleFactorChanged = true;

        return this;
    }

    public CSVector setYAsKeepingScalar( float _y )
    {
        // Solves x as a non-negative square root, so scalar 5 and y -4 give x 3. If |y| ≥ scalar,
        // the vector becomes vertical with length |y|.
        if ( Math.abs( _y ) >= scalar )
        {
            x = 0;
            y = _y;
            scalar = Math.abs( _y );

            cos = 0;
            sin = _y < 0 ? -1 : 1;
        }
        else
        {
            x = (float) Math.sqrt( scalar * scalar - _y * _y );
            y = _y;

            if ( scalar != 0 )
            {
                cos = x / scalar;
                sin = _y / scalar;
            }
        }

        if ( !angleFactorChanged )
        angleFactorChanged = true;

        return this;
    }

    /**
     * Direction is taken from cos and sin, so the angle flag is left alone. On a zero vector cos
     * and sin are 0, and the result stays zero.
     */
    public CSVector setScalar( float _scalar )
    {
        x = cos * _scalar;
        y = sin * _scalar;

        scalar = _scalar;

        return this;
    }

    public CSVector addWith( CSVector v )
    {
        // Adding a zero vector changes nothing and keeps the angle cache valid.
        if ( v.x != 0 || v.y != 0 )
        {
            x += v.x;
            y += v.y;

            scalar = (float) Math.hypot( x, y );

            if ( scalar != 0 )
            {
                cos = x / scalar;
                sin = y / scalar;
            }

            if ( !angleFactorChanged )
            angleFactorChanged = true;
        }

        return this;
    }

    public CSVector subWith( CSVector v )
    {
        if ( v.x != 0 || v.y != 0 )
        {
            x -= v.x;
            y -= v.y;

            scalar = (float) Math.hypot( x, y );

            if ( scalar != 0 )
            {
                cos = x / scalar;
                sin = y / scalar;
            }

            if ( !angleFactorChanged )
            angleFactorChanged = true;
        }

        return this;
    }

    /**
     * A factor of 0 collapses the length to zero, and cos and sin keep their old values.
     */
    public CSVector productWithScalar( float _scalar )
    {
        x *= _scalar;
        y *= _scalar;

        scalar = (float) Math.hypot( x, y );

        if ( scalar != 0 )
        {
            cos = x / scalar;
            sin = y / scalar;
        }

        if ( !angleFactorChanged )
        angleFactorChanged = true;

        return this;
    }

    public CSVector rotateClock( float degree )
    {
        // Applies the angle-difference identities to the direction only, so the length is kept.
        // Because sin is negated, this raises the angle by degree.
        float vsin = sin, vcos = cos;
        float rsin = (float) Math.sin( Math.toRadians( degree ) ), rcos = (float) Math.cos( Math.toRadians( degree ) );

        sin = vsin * rcos - vcos * rsin;
        cos = vcos * rcos + vsin * rsin;

        x = scalar * cos;
        y = scalar * sin;

        // Updates the cached angle in place only while it is valid; otherwise getAngle recomputes
        // it later.
        if ( !angleFactorChanged )
        {
            angle += degree;

            // 각을 0 <= angle < 360 이 되게 조율한다.
            while ( angle < 0 )
            angle += 360;

            // Wraps the result, so 350 + 20 gives 10 and -30 gives 330.
            angle = angle % 360;
        }

        return this;
    }

    public CSVector rotateCounterClock( float degree )
    {
        float vsin = sin, vcos = cos;
        float rsin = (float) Math.sin( Math.toRadians( degree ) ), rcos = (float) Math.cos( Math.toRadians( degree ) );

        // Lowers the angle by degree, the mirror of rotateClock.
        sin = vsin * rcos + vcos * rsin;
        cos = vcos * rcos - vsin * rsin;

        x = scalar * cos;
        y = scalar * sin;

        if ( !angleFactorChanged )
        {
            angle -= degree;

            // 각을 0 <= angle < 360 이 되게 조율한다.
            while ( angle < 0 )
            angle += 360;

            angle = angle % 360;
        }

        return this;
    }

    // 0° ~ 360° angle을 설정한다. 3시 방향 0 , 9시 방향 180° 이다. 시계방향으로 증가 그리고 360이 되면 0으로 변
    public CSVector setAngle( float angle )
    {
        // The negated sine matches getAngle, so 90 gives cos 0 and sin -1.
        sin = - (float) Math.sin( Math.toRadians( angle ) );
        cos = (float) Math.cos( Math.toRadians( angle ) );

        x = scalar * cos;
        y = scalar * sin;

        // 각을 0 <= angle < 360 이 되게 조율한다.
        while ( angle < 0 )
        angle += 360;

        this.angle = angle % 360;

        // The angle just stored matches cos and sin, so the cache is valid.
        angleFactorChanged = false;

        return this;
    }

    // 0° ~ 360° angle을 리턴한다. 3시 방향 0 , 9시 방향 180° 이다. 시계방향으로 증가 그리고 360이 되면 0으로 변
    public float getAngle( )
    {
        if ( angleFactorChanged )
        {
            // acos only covers 0 to 180, so a positive sin is mirrored into the lower half. For
            // example, cos 0 and sin 1 gives 90, which becomes 270.
            angle = (float) Math.toDegrees( Math.acos( cos ) );

            if ( sin > 0 )
            angle = 360 - angle;

            angleFactorChanged = false;
        }

        return angle;
    }

    public float getAngleWith( CSVector v )
    {
        // Returns the turn from this vector to v in [0,360). With this at 350 and v at 10, it
        // returns 20.
        return ( v.getAngle() - getAngle() + 360 ) % 360;
    }

    public CSVector reverseY()
    {
        // Mirrors the vector across the x axis, which turns the angle into 360 minus the angle.
        y = -y;

        scalar = (float) Math.hypot( x, y );

        if ( scalar != 0 )
        {
            cos = x / scalar;
            sin = y / scalar;
        }

        if ( !angleFactorChanged )
        angleFactorChanged = true;

        return this;
    }

    @Override
    public CSVector clone()
    {
        // Rebuilds length and direction from x and y; the copy starts with a stale angle cache.
        return new CSVector( x, y );
    }
}
