/*
 * Runs one frame of a normal world-2 stage: onFrame advances the frame counter, applies the stage
 * mode's timer and goal checks, then updates colony spawning, tree oxygen, enemies, enemy towers,
 * player towers, bullets, periodic damage and wreckage cleanup in a fixed order, before the UI
 * model, model disposal and the AI route search run. Player and enemy towers without a target are
 * put in queues, and at most five from each queue are searched per frame, so target searching is
 * spread over frames. Bullets fired by enemies and towers, and delayed shots, go into lists that
 * _setBulletAction advances and hands to the game view. Several steps run only when the frame
 * counter modulo 3, 15 or 30 matches, so each has its own cadence.
 */
package kr.co.meldator.colonysweepers.play;

import java.util.ArrayList;

import kr.co.meldator.colonysweepers.ai.CSAIMovableObjectAction;
import kr.co.meldator.colonysweepers.event.CSEventManager;
import kr.co.meldator.colonysweepers.map.CSMapData;
import kr.co.meldator.colonysweepers.map.CSSpaceUnit;
import kr.co.meldator.colonysweepers.map.CS_MAP_MODE;
import kr.co.meldator.colonysweepers.model.CSBullet;
import kr.co.meldator.colonysweepers.model.CSW2MEnemy;
import kr.co.meldator.colonysweepers.model.CSW2MTower;
import kr.co.meldator.colonysweepers.model.CSWorld2Model;
import kr.co.meldator.colonysweepers.object.CSObjectManager;
import kr.co.meldator.colonysweepers.object.CS_EVENT_TIMING;
import kr.co.meldator.colonysweepers.object.CS_WEAPON_ATTACK_TYPE;
import kr.co.meldator.colonysweepers.userdata.CSUserDataManager;
import kr.co.meldator.colonysweepers.util.CSVector;

public class CSW2PMNormal extends CSWorld2PlayManager {
    /**
     * Caps how many queued towers get a target search per frame, per side; with nothing added
     * meanwhile, a queue of 12 towers is drained over three frames as 5, 5 and 2.
     */
    private static final int FIND_TARGET_TOWER_COUNT = 5;

    CSW2PMNormal(CSMapData mapData, CSWorld2GameInterface gameView, CSWorld2UIInterface uiView, int planetID) {
        super(mapData, gameView, uiView, planetID);
    }

    @Override
    public void onFrame(boolean stop) {
        // After the game ends, or while stop is passed, nothing advances, not even the frame
        // counter, so every frame-modulo cadence below pauses too.
        if ( gameEnd || stop )	return;

        frame++;

        // Counts down to zero and stops there without going negative.
        if ( shipAttackedNotificationDelay > 0 ) {
            shipAttackedNotificationDelay--;
        }

        switch (mode) {
            case DESTROY_COLONY:
                // On every 30th frame one unit is taken off remainTime before it is printed, so
                // the view shows the new value.
                if ( frame % 30 == 0 ) {
                    gameView.printRemainTime(--remainTime);
                }

                // Checked every frame, so once remainTime is at or below zero the ship's HP keeps
                // being forced to 0.
                if ( remainTime <= 0 ) {
                    ship.setHp(0);
                }
                break;
            case COLLECT_RESOURCE:
                if ( frame % 30 == 0 ) {
                    gameView.printRemainTime(--remainTime);
                }

                if ( remainTime <= 0 ) {
                    ship.setHp(0);
                }

                // Reaching both the power and the metal marks sets the colony's HP to 0.
                if ( uiModel.getPowerProgress() >= mapData.markPower && uiModel.getMetalAvailable() >= mapData.markMetal ) {
                    colony.setHp(0);
                }

                // The printed power is the current power truncated to int, while the goal check
                // above uses the power progress value.
                gameView.printResourceProgress((int)uiModel.getPowerCurrent(), mapData.markPower, (int)uiModel.getMetalAvailable(), mapData.markMetal);
                break;
        }

        // Stages without a colony skip spawning entirely.
        if ( colony != null ) {
            _setColonyAction();
        }

        _setTreeAction();
        _setEnemyAction();
        _setEnemyTowerAction();

        // With no current power, towers only get their power state updated; none search for
        // targets or fire this frame.
        if ( uiModel.getPowerCurrent() > 0 ) {
            _setTowerPowerAction();
        }else {
            _setTowerNoPowerAction();
        }

        // Bullets fired by the steps above get their first move in this same frame.
        _setBulletAction();
        _doUnitTimeWork();
        _disposalTowerWreckages();

        uiModel.onFrame();

        destroyModels();
        aiEngine.searchRoutes(5000000L);
    }

    private synchronized void _setTreeAction() {
        // Runs when frame % 3 == 1, one frame after the colony step at frame % 3 == 0; oxygen is
        // rebuilt as the sum of every tree's growth() result rather than added to the previous
        // value.
        if ( frame % 3 == 1 ) {
            float oxygen = 0;
            for ( int i = 0; i < trees.size(); i++ ) {
                oxygen += trees.get(i).growth();
            }
            uiModel.setOxygen(oxygen);
        }
    }

    /**
     * A ground enemy asks its AI route for the next action when it is idle or when move() returns
     * true, while an air enemy only flies until move() returns true and then targets the ship.
     */
    private synchronized void _setEnemyAction() {
        for ( CSW2MEnemy enemy : enemys ) {
            if ( enemy.isInAir() == false ) {
                CSAIMovableObjectAction action;
                switch ( enemy.state ) {
                    // A STOP enemy with a pending move, or with no route action, falls through to
                    // move() below; otherwise the action is applied and move() still runs this
                    // frame.
                    case STOP:	if ( enemy.hasNextMove() )	break;

                        action = enemy.getAIRoute().getNextAction(enemy.modelX, enemy.modelY);
                        if ( action == null )	break;
                        switch ( action.type ) {
                            case STAY:	enemy.stay();	break;
                            case MOVE: {
                                setOrResetOccupiedSpaceAsMove(enemy, action.direction);
                                enemy.setNextMove(action.direction, mapData);
                            } break;
                            case ATTACK:	enemy.setTarget((CSWorld2Model)action.target);	break;
                        }
                        break;
                    case MOVE:
                    case ROTATE:
                        break;
                    // An attacking ground enemy never calls move() this frame, since every path
                    // ends in continue; the route is consulted again only after a bullet is fired,
                    // and a STAY or MOVE answer ends the attack through stopReservation.
                    case ATTACK: {
                        CSBullet bullet = enemy.attack(frame);
                        if ( bullet != null ) {
                            enemyBulletList.add(bullet);
                        }else {
                            continue;
                        }

                        action = enemy.getAIRoute().getNextAction(enemy.modelX, enemy.modelY);
                        if ( action == null ) {
                            continue;
                        }
                        switch (action.type) {
                            case STAY:
                            case MOVE:	enemy.stopReservation();	break;
                            case ATTACK: enemy.setTarget((CSWorld2Model)action.target);	break;
                        }
                    } continue;
                }

                // A true result from move() is taken as the end of a step; on a MOVE that changes
                // direction, the view position is snapped to the current position before the next
                // step is set.
                if ( enemy.move() ) {
                    action = enemy.getAIRoute().getNextAction(enemy.modelX, enemy.modelY);
                    if ( action == null )	continue;
                    switch ( action.type ) {
                        case STAY:	enemy.setCurrentPoisitionAsViewPosition();	break;
                        case MOVE: {
                            if ( action.direction != enemy.getDirection() ) {
                                enemy.setCurrentPoisitionAsViewPosition();
                            }
                            setOrResetOccupiedSpaceAsMove(enemy, action.direction);
                            enemy.setNextMove(action.direction, mapData);
                            }
                            break;
                        case ATTACK:	enemy.setTarget((CSWorld2Model)action.target);	break;
                    }
                }
            }else {
                // An air enemy not in ATTACK state only flies; once move() returns true its target
                // becomes the ship.
                if ( enemy.state != CSW2MEnemy.CS_ENEMY_STATE.ATTACK ) {
                    if ( enemy.move() ) {
                        enemy.setTarget(ship);
                    }
                    continue;
                }
                CSBullet bullet = enemy.attack(frame);
                if ( bullet != null ) {
                    enemyBulletList.add(bullet);
                }
            }
        }
    }

    /**
     * Enemy towers are searched first, then each armed tower that is ON fires or queues itself,
     * while one already queued waits untouched. The recoil() result is ignored here, unlike for
     * player towers, so firing is gated only by aimingTarget() and attackTarget().
     */
    private synchronized void _setEnemyTowerAction() {
        _etaFindTarget();

        for ( CSW2MTower tower : enemyTowers ) {
            if ( tower.staticData.ocWeapon.attackType == CS_WEAPON_ATTACK_TYPE.NONE )	continue;
            if ( tower.getState() != CSW2MTower.CS_TOWER_STATE.ON )	continue;
            tower.recoil();

            // A tower the search left without a target is queued again here next frame, as it is
            // out of the queue and still has no available target.
            if ( findTargetQueueForEnemyTower.contains(tower) == false ) {
                if ( tower.hasAndAvailableTarget() == false ) {
                    findTargetQueueForEnemyTower.add(tower);
                    tower.destroyPrepareBullet();
                    continue;
                }

                if ( tower.aimingTarget() ) {
                    CSBullet bullet = tower.attackTarget(frame);
                    if ( bullet != null ) {
                        enemyBulletList.add(bullet);
                    }
                }else {
                    tower.destroyPrepareBullet();
                }
            }
        }
    }

    /**
     * Each queued enemy tower picks the player tower with the highest priority above 0, then the
     * ship if the ship beats it; a DIRECT weapon not on highland skips any candidate whose line is
     * blocked. The previous target stays when nothing qualifies.
     */
    private void _etaFindTarget() {
        // Up to FIND_TARGET_TOWER_COUNT of the towers queued at the start of this frame are searched.
        for ( int i = 0, queued = findTargetQueueForEnemyTower.size(); i < FIND_TARGET_TOWER_COUNT && i < queued; i++ ) {
            CSW2MTower tower = findTargetQueueForEnemyTower.poll();

            float priority;
            float pastPriority = 0;
            for ( CSW2MTower tt : towers ) {
                priority = tower.checkAvailableTargetAndPriority(tt);
                // Strict comparison: ties keep the earlier tower, and a priority of 0 or less
                // never qualifies.
                if ( priority > pastPriority ) {
                    switch (tower.staticData.ocWeapon.bulletTrajectory) {
                        case DIRECT:
                            if (tower.onHighland == false && checkDirectTrajectoryCollision(tower, tt)) {
                                // This continue skips only the current candidate, leaving
                                // pastPriority and target unchanged.
                                continue;
                            }
                            break;
                    }
                    pastPriority = priority;
                    tower.target = tt;
                }
            }

            // The ship replaces the tower pick only when its priority is strictly higher, e.g.
            // best tower 3.0 and ship 4.5 selects the ship unless its line is blocked.
            if ( ship != null && tower.checkAvailableTargetAndPriority(ship) > pastPriority ) {
                switch (tower.staticData.ocWeapon.bulletTrajectory) {
                    case DIRECT:
                        if (tower.onHighland == false && checkDirectTrajectoryCollision(tower, ship)) {
                            // Here continue moves on to the next queued tower, keeping the earlier
                            // pick.
                            continue;
                        }
                        break;
                }
                tower.target = ship;
            }
        }
    }

    /**
     * Runs the player-tower search, then updates each tower's power state and, for armed towers
     * that are ON and done recoiling, fires at an aimed target or queues a search.
     */
    private synchronized void _setTowerPowerAction() {
        _taFindTarget();

        for ( CSW2MTower tower : towers ) {
            if ( tower.getState() == CSW2MTower.CS_TOWER_STATE.OFF )	continue;

            // A tower without supply is switched to no-power; one supplied again is switched back
            // on before the weapon checks.
            if ( tower.isSupplyPower() == false ) {
                setTowerNoPower(tower);
                continue;
            }

            if ( tower.getState() == CSW2MTower.CS_TOWER_STATE.NO_POWER ) {
                setTowerON(tower);
            }

            if ( tower.staticData.ocWeapon.attackType == CS_WEAPON_ATTACK_TYPE.NONE )	continue;
            if ( tower.getState() != CSW2MTower.CS_TOWER_STATE.ON  )	continue;

            // A false recoil() skips the tower for this frame before it reaches the queue or
            // aiming.
            if ( tower.recoil() == false )	continue;

            if ( findTargetQueue.contains(tower) ) {
                tower.stay();
                continue;
            }

            if ( tower.hasAndAvailableTarget() == false ) {
                findTargetQueue.add(tower);
                tower.destroyPrepareBullet();
                tower.stay();
                continue;
            }

            if ( tower.aimingTarget() ) {
                // Below this weapon's attack cost the tower keeps its aim and target and only
                // skips firing, e.g. 8 power left against a cost of 10.
                if ( uiModel.getPowerCurrent() < tower.staticData.ocAttackCost.attackPowerConsumption ) {
                    continue;
                }

                CSBullet bullet = tower.attackTarget(frame);
                if ( bullet != null ) {
                    towerBulletList.add(bullet);
                }
            }else {
                // Aim is not on target yet, so any prepared bullet is discarded.
                tower.destroyPrepareBullet();
            }
        }
    }

    /**
     * Candidates are tried in groups: enemies, then enemy towers, then the colony, each later
     * group only when nothing earlier qualified.
     */
    private void _taFindTarget() {
        // Up to FIND_TARGET_TOWER_COUNT of the towers queued at the start of this frame are searched.
        for ( int i = 0, queued = findTargetQueue.size(); i < FIND_TARGET_TOWER_COUNT && i < queued; i++ ) {
            CSW2MTower tower = findTargetQueue.poll();

            // A MANUAL tower leaves the queue without a search and keeps its current target.
            if ( tower.getTargetingState() == CSW2MTower.CS_TARGETING_MODE.MANUAL )	continue;

            // Clearing the target first lets the target != null checks below tell whether this
            // search found anything.
            tower.target = null;
            float priority;
            float pastPriority = 0;
            for ( CSW2MEnemy enemy : enemys ) {
                priority = tower.checkAvailableTargetAndPriority(enemy);
                if ( priority > pastPriority ) {
                    switch (tower.staticData.ocWeapon.bulletTrajectory) {
                        case DIRECT:
                            if (tower.onHighland == false && checkDirectTrajectoryCollision(tower, enemy)) {
                                continue;
                            }
                            break;
                    }
                    pastPriority = priority;
                    tower.target = enemy;
                }
            }

            // Once this tower has a target, the search moves on to the next queued tower. Enemy
            // towers are only considered when no enemy
            // qualified.
            if ( tower.target != null )	continue;
            // pastPriority is still 0 here, since it only changes when a target is set.
            for ( CSW2MTower enemyTower : enemyTowers ) {
                priority = tower.checkAvailableTargetAndPriority(enemyTower);
                if ( priority > pastPriority ) {
                    switch (tower.staticData.ocWeapon.bulletTrajectory) {
                        case DIRECT:
                            if (tower.onHighland == false && checkDirectTrajectoryCollision(tower, enemyTower)) {
                                continue;
                            }
                            break;
                    }
                    pastPriority = priority;
                    tower.target = enemyTower;
                }
            }

            if ( tower.target != null )	continue;
            // The colony is a candidate only when it exists, is not unbeatable and the tower deals
            // valid damage, and its priority must beat 0.
            if ( colony != null && colony.isUnbeatable() == false ) {
                if ( tower.hasValidDamage() ) {
                    if ( tower.checkAvailableTargetAndPriority(colony) > pastPriority ) {
                        switch (tower.staticData.ocWeapon.bulletTrajectory) {
                            case DIRECT:
                                if (tower.onHighland == false && checkDirectTrajectoryCollision(tower, colony)) {
                                    // This continue ends the search for this tower with no target,
                                    // so the caller queues it again next frame.
                                    continue;
                                }
                                break;
                        }
                        tower.target = colony;
                    }
                }
            }
        }
    }

    /**
     * Handles power-state changes only: no targeting, no firing and no recoil() call.
     */
    private synchronized void _setTowerNoPowerAction() {
        for ( CSW2MTower tower : towers ) {
            if ( tower.getState() == CSW2MTower.CS_TOWER_STATE.OFF )	continue;

            if ( tower.isSupplyPower() == false ) {
                setTowerNoPower(tower);
                continue;
            }

            if ( tower.getState() == CSW2MTower.CS_TOWER_STATE.NO_POWER ) {
                setTowerON(tower);
            }
        }
    }

    private synchronized void _setBulletAction() {
        // Each bullet list moves against its own list of hittable models; a true moveNext removes
        // the bullet, and i-- stops the element shifted into slot i from being skipped.
        for ( int i = 0; i < towerBulletList.size(); i++ ) {
            if ( towerBulletList.get(i).moveNext(userAttackAppliableList) ) {
                towerBulletList.remove(i--);
            }
        }

        for ( int i = 0; i < enemyBulletList.size(); i++ ) {
            if ( enemyBulletList.get(i).moveNext(enemyAttackAppliableList) ) {
                enemyBulletList.remove(i--);
            }
        }

        for ( int i = 0; i < destroyBombList.size(); i++ ) {
            if ( destroyBombList.get(i).moveNext(neutralAttackAppliableList) ) {
                destroyBombList.remove(i--);
            }
        }

        // Drawing comes after removal, so finished bullets are not passed to the view.
        gameView.expressBullet(towerBulletList.iterator());
        gameView.expressBullet(enemyBulletList.iterator());
        gameView.expressBullet(destroyBombList.iterator());
    }

    private synchronized void _setColonyAction() {
        if ( frame % 3 == 0 ) {
            // On frames divisible by 30 the colony first loses HP equal to the truncated oxygen,
            // and spawning goes on only while increaseHp returns above 0; e.g. oxygen 12.7 at
            // frame 60 calls increaseHp(-12). On other multiples of 3, increaseHp is not called.
            if ( frame % 30 != 0 || colony.increaseHp((int)(-1*uiModel.getOxygen())) > 0 ) {
                if ( colony.isBlockRespawn() == false ) {
                    ArrayList<CSW2MEnemy[]> enemyList = null;

                    // A pending acceleration request is consumed once, using
                    // respawnEnemyListByForce instead of respawnEnemyList.
                    if ( respawnAcceleration ) {
                        respawnAcceleration = false;
                        enemyList = colony.respawnEnemyListByForce();
                    }else {
                        enemyList = colony.respawnEnemyList();
                    }

                    if ( enemyList != null ) {
                        if ( colony.isFirstRespawnOfUnit() ) {
                            waves++;
                        }

                        if ( mode == CS_MAP_MODE.HOLD_OUT_WAVE ) {
                            // In HOLD_OUT_WAVE, reaching respawnNum waves blocks further spawning
                            // unless the colony is repeating.
                            if ( waves >= colony.staticData.respawnNum && colony.isInRepeat() == false ) {
                                colony.setBlock();
                            }
                            gameView.printRemainRound(waves, colony.staticData.respawnNum);
                        }

                        int i, j;
                        int x, y;
                        int lineSize;
                        // Each entry is a group whose first element supplies the shared data;
                        // inside this loop enemys is the group array, hiding the field of the same
                        // name.
                        for ( CSW2MEnemy[] enemys : enemyList ) {
                            // Only a first appearance recorded in the collection shows the
                            // new-enemy display and fires the ENEMY_APPEAR event.
                            if ( CSUserDataManager.getInsetance().getCollectionData().setEnemyAppear(enemys[0].staticData) ) {
                                gameView.appearNewEnemy(enemys[0].staticData);
                                CSEventManager.getInsetance(gameView).checkEvent(CS_EVENT_TIMING.ENEMY_APPEAR, enemys[0].staticData.id);
                            }

                            // Placement starts one enemy footprint up and left of the colony
                            // position, with lineSize cells per side; e.g. enemy width 2 and
                            // colony width 3 give lineSize 5, so side 0 tests x from colony x-2 to
                            // x+2.
                            x = colony.getModelPositionX() - enemys[0].staticData.collisionType.width;
                            y = colony.getModelPositionY() - enemys[0].staticData.collisionType.height;
                            lineSize = enemys[0].staticData.collisionType.width + colony.staticData.collisionType.width;

                            // walk the four sides around the colony looking for a free spot for each enemy
                            i = j = 0;
                            for ( CSW2MEnemy enemy : enemys ) {
                                boolean found = false;
                                while ( i < 4 && found == false ) {
                                    for (; j < lineSize && found == false; j++) {
                                        if (mapData.checkAreaANDWithFlag(enemy.staticData.cm, x, y, (byte) 18)) {
                                            addEnemy(enemy, x, y);
                                            gameView.makeSpriteAndDisplayModel(enemy);
                                            found = true;
                                        }

                                        // The position advances even after a placement, so the
                                        // next enemy starts on a new cell.
                                        switch (i) {
                                            case 0:
                                                x++;
                                                break;
                                            case 1:
                                                y++;
                                                break;
                                            case 2:
                                                x--;
                                                break;
                                            case 3:
                                                y--;
                                                break;
                                        }
                                    }

                                    // At a side's end j restarts and one extra step is taken in
                                    // the new side's direction; when i reaches 4 the switch does
                                    // nothing and the walk ends.
                                    if (j >= lineSize) {
                                        i++;
                                        j = 0;

                                        switch (i) {
                                            case 0:
                                                x++;
                                                break;
                                            case 1:
                                                y++;
                                                break;
                                            case 2:
                                                x--;
                                                break;
                                            case 3:
                                                y--;
                                                break;
                                        }
                                    }
                                }
                            }
                            if ( colony.isFirstRespawnOfUnit() ) {
                                gameView.printBigNotification(CS_NOTIFICATION_TYPE.COLONY, "lv." + enemys[0].level + " " + enemys[0].staticData.getName() + CSObjectManager.getInsetance().getScript(35));
                            }
                        }

                        // After the final non-repeating wave the next-enemy display is cleared;
                        // otherwise it shows the colony's next enemy and its respawn count.
                        if ( mode == CS_MAP_MODE.HOLD_OUT_WAVE && waves >= colony.staticData.respawnNum && colony.isInRepeat() == false ) {
                            gameView.displayNextEnemy(null, 0);
                        }else {
                            CSW2MEnemy enemy = colony.getNextEnemy();
                            gameView.displayNextEnemy(enemy, colony.getNextRespawnCount());
                        }
                    }
                }
            }
        }
    }

    /**
     * On every 15th frame the ship and colony apply enduring attacks; other models are split by
     * index into 15 slices, so each is handled once every 15 frames.
     */
    private synchronized void _doUnitTimeWork() {
        int i, j;
        boolean exist;

        switch ( frame % 15 ) {
            case 0:
                if ( ship != null )	ship.applyEnduringAttack();
                if ( colony != null )	colony.applyEnduringAttack();
                break;
        }

        // Slice i covers indices i, i+15, i+30 and so on in towers, enemys and structures; e.g.
        // frame 47 gives i 2 and indices 2, 17, 32 until all three lists run out.
        i = frame % 15;
        exist = true;
        for ( j = 0; exist; j++ ) {
            exist = false;

            int c = j*15 + i;
            if ( c < towers.size() ) {
                towers.get(c).applyEnduringAttack();
                exist = true;
            }

            if ( c < enemys.size() ) {
                enemys.get(c).applyEnduringAttack();
                exist = true;
            }

            if ( c < structures.size() ) {
                structures.get(c).applyEnduringAttack();
                exist = true;
            }
        }
    }

    /**
     * Wreckages are freed after 150 frames and delayed bullets launched when due; both loops read
     * only the queue head and stop at the first entry not ready, so entries must be queued in
     * frame order.
     */
    private synchronized void _disposalTowerWreckages() {
        CSTowerWreckage tw;
        while ( towerWreckages.isEmpty() == false ) {
            if ( frame - towerWreckages.peek().frame >= 150.0F ) {
                tw = towerWreckages.poll();
                // Freeing a wreckage marks its collision area buildable again and removes it from
                // the view.
                mapData.setAreaFlag(tw.collisionArea.matrix, tw.x, tw.y, CSSpaceUnit.BUILDABLE, CSSpaceUnit.BUILDABLE);
                gameView.removeTowerWreckage(tw);
            }else {
                break;
            }
        }

        CSBullet bullet;

        while ( reservedBullets.isEmpty() == false ) {
            if ( reservedBullets.peek().frame <= frame ) {
                bullet = reservedBullets.poll().bullet;
                // Aim is taken at launch time from the target's current middle position plus a
                // random spread of length spreadRange at an angle in [0, 360).
                bullet.destination = bullet.target.getViewMiddlePosition();
                bullet.spreadVector = new CSVector(bullet.weapon.spreadRange, (float)Math.random()*360, 0);
                bullet.destination.addWith(bullet.spreadVector);

                bullet.point = bullet.source.clone();
                bullet.force = new CSVector(bullet.point, bullet.destination);
                // Velocity points from source to destination, scaled to the bullet speed times the
                // model's getTIR().
                bullet.force.setScalar(bullet.type.speed * bullet.model.getTIR());

                bullet.angle = bullet.force.getAngle() + 90;
                bullet.distance = bullet.source.getDistanceWidth(bullet.destination);
                bullet.state = CSBullet.CS_BULLET_STATE.FLYING;

                // Launched bullets join towerBulletList and are checked against
                // userAttackAppliableList; added after _setBulletAction, they first move next
                // frame.
                towerBulletList.add(bullet);
            }else {
                break;
            }
        }
    }
}
