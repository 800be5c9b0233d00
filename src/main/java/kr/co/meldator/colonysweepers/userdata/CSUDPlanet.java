/*
 * Records the best result on one planet: the highest grade reached and, for that grade, the
 * shortest time.
 */
package kr.co.meldator.colonysweepers.userdata;

import kr.co.meldator.colonysweepers.play.CS_BATTLE_RESULT_GRADE;

public class CSUDPlanet extends CSUserData
{
	private static final long		serialVersionUID	= 1L;

	CS_BATTLE_RESULT_GRADE			grade;
	int								time;

	CSUDPlanet(int objectId, CS_BATTLE_RESULT_GRADE grade, int time)
	{
		super(objectId);

		this.grade = grade;
		this.time = time;
	}

	/**
	 * A higher ordinal counts as better and replaces both values, while an equal grade can only
	 * lower the time; e.g. stored ordinal 1 with time 90, then ordinal 1 with 75, keeps 75, and a
	 * lower ordinal changes nothing.
	 */
	void updateGrade(CS_BATTLE_RESULT_GRADE grade, int time)
	{
		if (this.grade.ordinal() < grade.ordinal())
		{
			this.grade = grade;
			this.time = time;
		}
		else if (this.grade == grade && this.time > time)
		{
			this.time = time;
		}
	}

	public CS_BATTLE_RESULT_GRADE getGrade()
	{
		return grade;
	}

	public int getTime()
	{
		return time;
	}


	@Override
	void initTransientVariables()
	{}
}
