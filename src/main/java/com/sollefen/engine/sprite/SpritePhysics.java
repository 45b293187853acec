package com.sollefen.engine.sprite;

import com.sollefen.engine.core.collision.Collision;
import com.sollefen.engine.core.collision.CollisionManager;
import com.sollefen.engine.core.draw.Screen;
import com.sollefen.engine.core.draw.SurfaceBox;
import com.sollefen.engine.core.draw.Tile;
import com.sollefen.engine.core.map.ListRoutePoint;
import com.sollefen.engine.core.map.MapLevel;
import com.sollefen.engine.core.objects.ObjectsManager;
import com.sollefen.engine.core.update.UpdateEngine;
import com.sollefen.engine.res.ImageResources;

/**
 * Base for sprites that own a Particle for position and motion, plus optional collision manager,
 * timer, carrier and route. Subclasses decide how to answer collisions and how to integrate
 * physics.
 */
public abstract class SpritePhysics extends Sprite {
	
	/**
	 * Passed to the int constructor; only NO_PHYSICS skips creating the particle, any other value
	 * creates it.
	 */
	public static final int NO_PHYSICS = 1;
	public static final int PHYSICS = 0;
	
	/**
	 * Button values are single bits so several can be combined in one int; START equals NONE and
	 * RESET is -1, so neither is a bit.
	 */
	public static final int LEFT_BUTTON = 0x00000002;
	public static final int RIGHT_BUTTON = 0x00000004;
	public static final int JUM_BUTTON = 0x00000001;
	public static final int START = 0x00000000;
	public static final int RESET = -1;
	
	/**
	 * JUMPING and CARRIED are separate bits and can be combined with each other in one int.
	 */
	public static final int JUMPING = 0x00000008;
	public static final int NONE = 0x00000000;
	public static final int CARRIED = 0x00000010;
	
	/**
	 * Indexes into the particle's two-element r, v and force arrays.
	 */
	public static final int X = 0x00000000;
	public static final int Y = 0x00000001;
	
	/**
	 * Incremented by every constructor and never decremented here, so it counts sprites ever
	 * built, not live ones.
	 */
	public static int nSpritePhysics = 0;
	private static ObjectsManager objectsManager;
	
	/**
	 * Una referencia en local a lo que sera el motor de particulas
	 */
	protected static ParticleEmitter emitter = new ParticleEmitter();
	
	/**
	 * variable de prueba
	 */
	public boolean test = false;
	
	private boolean collisionable;
	private boolean update;

	private int object_index;
	
	private int object_type;
	
	protected int status;
	
	protected int map_index;
	protected int map_i;
	protected int map_j;
	
	private int report;
	
	public Particle particle;
	protected SpritePhysics carrier;
	protected SpritePhysics load;
	
	protected ListRoutePoint route;
	private boolean routeable;
	
	public CollisionManager collisionManager;
	
	public int blood; 
	
	public Timer timer;
	
	protected int damage;
	

	protected float xrelative;
	protected float yrelative;
	
	/**
	 * All constructors leave map_index, map_i and map_j at -1, the same value reset() writes, so a
	 * fresh sprite is never recycled by updateToRender().
	 */
	public SpritePhysics(){
		this.particle = null;
		this.carrier = null;
		this.collisionManager = null;
		this.timer = null;
		this.collisionable = false;
		this.update = false;
		nSpritePhysics++;
		this.status = RESET;
		map_index = map_i = map_j = -1;
	
		
		
		this.setUpPhysics(1.0f);
		this.setRouteable(false);
		
	}
	
	/**
	 * Si se indica NO_PHYSICS no se crea la particula del sprite
	 */
	public SpritePhysics(int physics){
		this.particle = null;
		this.carrier = null;
		this.collisionManager = null;
		this.timer = null;
		this.collisionable = false;
		this.update = false;
		nSpritePhysics++;
		this.status = RESET;
		map_index = map_i = map_j = -1;
		
		// With NO_PHYSICS the particle stays null; resetPhysics() checks for that, but the
		// position getters and render methods use it directly.
		if(physics != NO_PHYSICS) this.setUpPhysics(1.0f);
		this.setRouteable(false);
	}
	
	public SpritePhysics(Tile tile){
		this.particle = null;
		this.carrier = null;
		// -1 marks an object type not yet set; the no-arg and int constructors leave it at 0.
		this.object_type = -1;
		this.collisionManager = null;
		this.timer = null;
		this.collisionable = false;
		this.update = false;
		nSpritePhysics++;
		this.tile = tile;
		this.tile.sprite = this;
		// The sprite built from a bare tile starts hidden; the resources constructors mark the
		// tile drawable.
		this.tile.drawable = false;
		status = RESET;
		map_index = map_i = map_j = -1;
		
		this.setUpPhysics(1.0f);
		this.setRouteable(false);
	}
	
	public SpritePhysics(ImageResources resources){
		super(resources);
		this.particle = null;
		this.carrier = null;
		this.object_type = -1;
		this.collisionManager = null;
		this.timer = null;
		this.collisionable = false;
		this.update = false;
		nSpritePhysics++;
		this.status = RESET;
		map_index = map_i = map_j = -1;
		
		this.setUpPhysics(1.0f);
		this.setRouteable(false);
		
	}
	
	
	public SpritePhysics(ImageResources resources, Tile tile){
		super(resources);
		this.particle = null;
		this.carrier = null;
		this.object_type = -1;
		this.collisionManager = null;
		this.timer = null;
		this.collisionable = false;
		this.update = false;
		nSpritePhysics++;
		this.tile = tile;
		// Needs frame[0], so super(resources) must load at least one frame before this line.
		this.tile.setBitmap(frame[0]);
		this.tile.sprite = this;
		this.tile.drawable = true;
		status = RESET;
		map_index = map_i = map_j = -1;
		
		this.setUpPhysics(1.0f);
		
	}
	
	/**
	 *  Le asignamos el controlador de objetos al sprite
	 */
	public static ObjectsManager getObjectsManager() {
		return objectsManager;
	}
	
	public static void setObjectsManager(ObjectsManager objectsManager) {
		SpritePhysics.objectsManager = objectsManager;
	}
	
	/**
	 * Creamos el temporizador del sprite
	 */
	public void setUpTimer(){
		this.timer = new Timer();
	}
	

	/**
	 * Creamos el motor de fisica del sprite.
	 * Los datos: r0(x, y) ,v(x, y), force(x, y) 
	 * necesarios para la creación del sistema de partículas
	 * ya estan instanciados y por defecto todos son cero.
	 * 
	 */
	public void setUpPhysics(float mass){
		this.particle = new Particle(mass);

	}
	
	/**
	 * Definimos un objeto portador, si exitiese. Por ejemplo,
	 * una subclase hija puede ser Earth ( Tierra ), ésta puede moverse en el
	 * eje x a 10m/s, pero ésta puede tener en su superficie, subclases
	 * como Weapone(ak47, parades, etc ). el resultado de esto es que el
	 * arma podrá moverse como la tierra pero al vez esto le aporta su movimiento
	 * propio.*/
	public void setCarrier(SpritePhysics object){
		this.carrier = object;
		
	}
	
	public void setStatus(int status){
		this.status = status;
	}
	
	/**
	 * Actualizamos las colisiones del
	 * universo en esta superclase configurado. <br> 
	 * 
	 * A bien esto es muy opcional, pero de modo
	 * que las subclases sólo se dediquen a sólo
	 * hacer sus determinadas resoluciones ante choques.
	 */
	private void updateCollisions(){
		//
		// si la colision manejadora es nula
		// ignoramos la actualizacion
		if(collisionManager == null)return;
		//
		// si la colision manejadora no tiene colisiones
		// descartamos la actualizacion
		if(collisionManager.listCollision.index <=0)return;
		//
		// si todo estubo bien buscamos respuesta a la colisiones ocurridas
		for(int i = 0; i < collisionManager.listCollision.index; i++){
			//
			// si la colision esta descartada la ignoramos
			if(collisionManager.listCollision.list[i].getStatus() == Collision.PROCESSED) continue;

			//
			// si la colision fue con un objeto con un plano superficial
			if(collisionManager.listCollision.list[i].getCsprite() == null){
				// A collision with no sprite is a surface hit; one with a sprite and a surface is
				// handled by neither branch. The loop re-reads index each turn, so a response that
				// sets index to 0 ends the pass.
				this.collisionSurfaceResponse(collisionManager.listCollision.list[i]);
				
			//si la colision fue con un sprite fisico
			}else if(collisionManager.listCollision.list[i].getSurface() == null)
				this.collisionSpritePhysicsResponse(collisionManager.listCollision.list[i]);
			
		}
		
		
	}
	
	/**
	 * 
	 * Un sprite fisico posiblemente estara continuamente actualizando su propia posicion,
	 * o si al vez un sprite fisico llama a otro, el sprite de llamada tendra todo el
	 * control sobre, quien sera el sprite que llamo. <br > <br> 
	 * 
	 * Así que este sprite solo tendra que encargarse de ignorar todo el tratamiento
	 * fisico, con un SpritePhysics pueden escribirse otros tipos sin consecuencias, 
	 */
	public void setUpdate(boolean update) {
		this.update = update;
	}

	public boolean isUpgradeable() {
		return update;
	}
	
	/**
	 * Le decimos al sprite fisico que este activo para que la aplicacion
	 * empiece a calcular los choques que seguramente podrà tener
	 */
	public void setCollision(boolean flag){
		// Without a collision manager the flag is left unchanged, so setCollisionManager() or
		// setUpCollision() must run before this for it to take effect.
		if(collisionManager == null) return;
		this.collisionable = flag;
	}
	
	
	/**
	 * Si, la aplicacion puede esperar hasta que este calculando
	 * la posibles colisiones ocurridas con el <i> SpriteFisico </i>
	 * y en caso de que este sirva ^^ tendra activado el ranstreo
	 * de las colisiones proporcionadas por la utilidad <i> <b>CollisionManager</b>
	 * </i> creada en sprite fisico
	 */
	public boolean isCollisionable() {
		// Checks the manager again because collisionable may have been set under a previous
		// manager.
		return (this.collisionable && this.collisionManager!= null);
	}
	
	/**
	 * Obtenemos la posicion del sprite fisico en el 
	 * eje <i> x </i>, para esto habra que usar la clase 
	 * Particle
	 */
	public int getParticleX(){
		return (int) particle.r[0];
	}
	
	public int getParticleY(){
		return (int) particle.r[1];
	}
	
	/**
	 * Obtenemos la coordenada i en la
	 * matriz donde se posiciona 
	 * <i>X</i> que esta dado por el 
	 * sprite. 
	 */
	public int getIFromX(){
		return Screen.xToMapI(particle.r[0]);
	}
	
	/**
	 * Obtenemos la coordenada j en la
	 * matriz donde se posiciona 
	 * <i>Y</i> que esta dado por el 
	 * sprite. 
	 */
	public int getJFromY(){
		return Screen.yToMapJ(particle.r[1]);
	}
	
	
	/**
	 * Devolvemos el indice del sprite en el mapa
	 */
	public int getMapPos(){
		return map_index;
	}
	
	/**
	 * Le indicamos al sprite fisico atraves de <i> posicion es el mapa </i>
	 * donde se encuentra lo que dicho sprite, llena o representa
	 * @param map_index
	 *            posicion donde se encuentra el <> bitMap </>  
	 */
	public void setMapPos( int map_index){
		this.map_index = map_index;
	}
	
	/**
	 * Obtenemos la coordenada i en la
	 * matriz donde se posiciona <i> x </i>.
	 */
	public int getMapI(){
		return this.map_i;
	}
	
	public int getMapJ(){
		return this.map_j;
	}
	
	/**
	 * Inidicamos la coordenada x dentro del universo
	 * a partir de i
	 */
	public void setXFromI(int i){
		// Puts the sprite centre half a frame width to the right of column i's left edge; with a
		// box 32 wide, i = 3 and a 20-pixel frame, x = 96 + 10 = 106.
		this.particle.r[0] = (SurfaceBox.WIDTH_BOX*i)+(this.frame[0].getWidth()/2f);
	}
	
	
	public void setYFromJ(int j){
		// Puts the centre half a frame height below row j's line; with a box 32 high, j = 2 and a
		// 16-pixel frame, y = 64 - 8 = 56.
		this.particle.r[1] = (SurfaceBox.HEIGHT_BOX*j) - (this.frame[0].getHeight()/2f);
	}
	
	/**
	 *  Actualizamos la posicion en el mapa de pixeles del sprite hb
	 */
	public void updateScreenPosition(){
		//
		// asignamos las posiciones de la pantalla al tile
		float w = this.frame[0].getWidth();
		// Uses frame[0] for the size, unlike updateToRender, which reads the tile's current
		// bitmap.
		float h = this.frame[0].getHeight();
		//
		// relacionamos las posiciones del centro del universo, 
		// la cual obtenemos conociendo el sprite al cual esta
		// siendo observada y el sprite observador( es deicr,
		// la camara que ejecuta el <i>update</i> :P)
		// asi, conociendo el centro relacioanamos cada sprite
		SpritePhysics center = UpdateEngine.center;
		// World x relative to the camera sprite, shifted to the viewport centre. Camera at x 100,
		// sprite at 130, viewport 800 wide: px = 430.
		float px = (particle.r[0] - center.particle.r[0]+ (Screen.PORTVIEW_WIDTH/2f));
		// Screen y grows downward, so world y is negated. Viewport 480 high, camera at y 50,
		// sprite at 80: py = 240 - 80 + 50 = 210, above centre.
		float py = (Screen.PORTVIEW_HEIGHT/2f - particle.r[1] + center.particle.r[1]);
		//
		// encontramos la posicion del 
		// objeto con respecto al centro
		tile.xleft = (int)(px - (w/2));
		// Converts the centre point to the tile's top-left corner; truncation to int drops the
		// fraction.
		tile.ytop  = (int)(py - (h/2));
		
	}
	
	
	
	/**
	 * Se actualizan las posisiciones del sprite al mapa universal
	 * de pixeles por pantalla
	 */
	public void updateToRender(MapLevel map){
		//
		// funcion usada para actualizar las animaciones, !! obligado !!
		updateAnimation();
		//
		// asignamos las posiciones de la pantalla al tile
		float w = this.tile.bitmap.getWidth();
		// Requires a non-null tile, tile bitmap and UpdateEngine.center; unlike the no-arg version
		// there is no null check here.
		float h = this.tile.bitmap.getHeight();
		//
		// relacionamos las posiciones del centro del universo, 
		// la cual obtenemos conociendo el sprite al cual esta
		// siendo observada y el sprite observador( es deicr,
		// la camara que ejecuta el <i>update</i> :P)
		// asi, conociendo el centro relacioanamos cada sprite
		SpritePhysics center = UpdateEngine.center;
		// Same camera-relative mapping as updateScreenPosition(), but sized by the current
		// animation bitmap.
		float px = (particle.r[0] - center.particle.r[0]+ (Screen.PORTVIEW_WIDTH/2f));
		float py = (Screen.PORTVIEW_HEIGHT/2f - particle.r[1] + center.particle.r[1]);
		//
		// encontramos la posicion del 
		// objeto con respecto al centro
		tile.xleft = (int)(px - (w/2f));
		// The map's buffer level then derives the sprite's i and j from its position.
		tile.ytop  = (int)(py - (h/2f));
		//
		// encontramos la correspondiente i - j del sprite
		// en el mapa del universo
		map.getBufferLevel().setIjFromXY(this);
		
	}
	

	/**
	 * Se actualizan las posiciones del sprite al mapa universal
	 * de pixeles por pantalla
	 * @return si el sprite esta en pantalla
	 */
	public boolean updateToRender() {
		//
		// si la el tile es nulo
		// indicamos que el objeto
		// no es dibujable
		if(tile == null) return false;
		//
		// funcion usada para actualizar 
		// las animaciones, !! obligado !!
		updateAnimation();
		//
		// asignamos las posiciones de la pantalla al tile
		float w = this.tile.bitmap.getWidth();
		// Size is read after updateAnimation(), so it matches the frame about to be drawn.
		float h = this.tile.bitmap.getHeight();
		//
		// relacionamos las posiciones del centro del universo, 
		// la cual obtenemos conociendo el sprite al cual esta
		// siendo observada y el sprite observador( es deicr,
		// la camara que ejecuta el <i>update</i> :P)
		// asi, conociendo el centro relacioanamos cada sprite
		SpritePhysics center = UpdateEngine.center;
		// Requires UpdateEngine.center to be set and to own a particle.
		float px = (particle.r[0] - center.particle.r[0]+ (Screen.PORTVIEW_WIDTH/2f));
		float py = (Screen.PORTVIEW_HEIGHT/2f - particle.r[1] + center.particle.r[1]);
		//
		// encontramos la posicion del 
		// objeto con respecto al centro
		tile.xleft = (int)(px - w/2f);
		tile.ytop  = (int)(py - h/2f);
	
		// Visible when any part overlaps the viewport. Left and top edges equal to the viewport
		// size still count, but a right or bottom edge at exactly 0 does not.
		if(tile.xleft + w > 0f && tile.xleft <= Screen.PORTVIEW_WIDTH
				&& tile.ytop + h > 0f && tile.ytop <= Screen.PORTVIEW_HEIGHT){
			// An off-screen sprite that holds a map slot (index above -1) is handed to the static
			// objectsManager, which must be set first. Sprites without a slot just return false.
			return true;
		}else 
			if(this.getMapPos() > -1)
				objectsManager.recycleThing(this);
		return false;
	
	}
	
	/**
	 * estableceme las posiciones de la pantalla 
	 * atraves de las coordenas de la matriz inyectadas
	 * al sprite fisico
	 */
	public void setPositionFromIJ(int i, int j){
		//
		//  se actuallizan las posiciones de las particulas
		this.setXFromI(i);
		// Screen position is refreshed only once a camera centre exists; before that, only world
		// coordinates change.
		this.setYFromJ(j);
		//
		// obligatorio, si el centro ya esta inicializado
		if(UpdateEngine.center != null)this.updateScreenPosition(); // ya hemos actualizado las posiciones de la patalla
		
	}
	
	/**
	 * Establecemos las posiciones de las particulas por el eje x e y
	 */
	public void setPositionFromXY(float x, float y){
		// With a carrier, x and y are stored as offsets and the absolute position follows from the
		// carrier's. Carrier at (200, 50) with x 10, y -5 gives (210, 45).
		if(carrier == null){
			this.particle.r[0] = x;
			this.particle.r[1] = y;
		}else{
			this.xrelative = x;
			this.yrelative = y;
			this.particle.r[0] = xrelative + carrier.particle.r[0];
			this.particle.r[1] = yrelative + carrier.particle.r[1];
		}
		//
		// obligatorio, si el centro ya esta inicializado
		if(UpdateEngine.center != null)this.updateScreenPosition(); // ya hemos actualizado las posiciones de la patalla
		
	}
	

	/**
	 * Define lso datos del mapeo del sprite en el mapa
	 * el indice de la matriz del sprite, la entrada del 
	 * mapa de pixeles y la altura
	 */
	public void setMapData(int map_index, int map_i, int map_j){
		// Sets index, i and j together so the three never describe different cells.
		this.map_index = map_index;
		this.map_i = map_i;
		this.map_j = map_j;
	}
	
	/**
	 *  Actualizamos el sprite, bien en primer lugar
	 *  Fuez los calculos de las colisiones y luego sus respuestas
	 */
	public void upDate(){
		//
		// si hay colsiones, es decir, colisionable... hmm :)
		updateCollisions();
		//
		// reseteamos el reporte.
		report = 0;
		
		//
		// actualizamos el motor de fisica.
		//
		updatePhysics();
		
		
		
	}
	
	/**
	 * funcion implantada por las subclases<br> </br>
	 * Usada para construir la interfaz de la creacion del motor de fisica<br> ejem 
	 * del sprite, es decir, aqui llamaria la funcion que crea el usuario para establecer
	 * las condiciones proporcionadas por el sprite.
	 */
	public abstract void setUpCollision(int size, int cOption);

	/**
	 * @;=)
	 * en este caso el update, como tiene especificado anteriormente:
	 * "resets the forces."
	 * 
	 */
	public void resetPhysics(){
		// Only forces are cleared; position and velocity are kept.
		if (particle!= null){
			particle.force[1] = 0f;
			particle.force[0] = 0f;
		}
	}
	
	
	
	/**
	 * Eliminamos el sprite cargado y ponemos
	 * todas las propiedades del sprite como primera vez :D
	 */
	public void reset(){
		// Writing -1 to map_index means updateToRender() will not recycle this sprite again until
		// a new slot is assigned.
		map_index = RESET;
		status = RESET;

		map_i = map_j = RESET;
		this.setCollision(false);
		this.setUpdate(false);
		if(timer!=null)this.timer.stop();
		this.resetPhysics();
		if(collisionManager != null)this.collisionManager.reset();
	}
	
	/**
	 * Deseactivamos el subproceso de colisiones
	 * 
	 */
	public void stop(){
		// Unlike reset(), the timer, forces and collision list are left as they are.
		if(collisionManager != null)this.collisionable = false;
		this.update = false;
	}
	
	/**
	 * 
	 * @return el espacio de memoria del codigo que nos devuelve el sprite
	 */
	public int getReport() {
		return report;
	}

	/**
	 * establecemos el espacio de memoria reservado para codigos enteros
	 * para generar mas de un reporte al analizar el movimiento del
	 * sprite.
	 * 
	 * @param report
	 *            el codigo de operación.
	 */
	public void setReport(int report) {
		this.report = report;
	}

	/**
	 * verificamos si en el espacio de memoria
	 * donde se supone que estarà el codigo de devolución
	 * hay el codigo que se pide
	 * 
	 * @param flag
	 *            el codigo que se consulta
	 */
	public boolean getFlatReport(int flag){
		// True only when every bit of flag is set; a flag of 0 always returns true.
		return ((report & flag) == flag);
	}

	/**
	 * introducimos codigos de mesaje en el espacio reservado
	 * de modo que cuando se haga una consulta al espacio de memoria
	 * sepamos si lo que buscamos esta ahi
	 * 
	 * @param flag
	 *            el codigo que se activa
	 */
	public void onFlatReport(int flag){
		// Sets bits without clearing others, so several reports can accumulate within one update.
		report = report | flag;
	}

	/**
	 * eliminamos mesajes de devolución
	 * 
	 * @param flag
	 *            el codigo que se desactiva
	 */
	public void offFlatReport(int flag){
		// Clears only the bits in flag.
		report = report & ~flag;
	}
	
	/**
	 * suceso de emcolamiento, se produce por la carga de un objeto
	 * a otro
	 */
	public void coupleLoad(SpritePhysics load){
		// Gives the load the carrier's horizontal velocity and turns its x into an offset from the
		// carrier. Carrier at x 100, load at 130: load x becomes 30. this.load is cleared so the
		// coupling runs once.
		load.particle.v[0] += this.particle.v[0];
		load.particle.r[0] -= this.particle.r[0];
		load.carrier = this;
		this.load = null;
	}
	
	public void uncoupleCarrier(SpritePhysics load){
		// Reverses coupleLoad when the argument is the carrier: subtracts its x velocity and adds
		// its x back to turn the offset into an absolute position.
		this.particle.v[0] -= load.particle.v[0];
		this.particle.r[0] += load.particle.r[0];
		this.carrier = null;
	}
	
	
	public CollisionManager getCollisionManager() {
		return collisionManager;
	}
	
	public void setCollisionManager(int nCollisions) {
		// Replaces any previous manager, together with its collisions and constraints.
		this.collisionManager = new CollisionManager(this);
		this.collisionManager.createCollisionList(nCollisions);
	}

	/**
	 * Devolvemos la posicion que ocupa el sprite en la lista de objetos
	 */
	public int getObjectPos(){
		return object_index;
	}

	/**
	 * establacemos el lugar donde habita el sprite 
	 * 
	 * @param object_index posicion
	 */
	public void setObjectPos(int object_index) {
		this.object_index = object_index;
	}

	/**
	 * Devolvemos el tipo de objeto que es 
	 * el sprite
	 */
	public int getObjectType() {
		return object_type;
	}

	/**
	 * ponemos el tipo de objeto que el sprite
	 * va a ser. 
	 * 
	 * @param object_type tipo de objeto.
	 */
	public void setObjectType(int object_type) {
		this.object_type = object_type;
	}
	
	
	/**
	 * devolvemos la trayectoria fija que() el 
	 * sprite hara no importa lo que pase.
	 * 
	 */
	public ListRoutePoint getRoute(){
		return route;
	}
	
	
	/**
	 * ponemos la trayectoria que tendra como obligatoria
	 * el sprite
	 * 
	 * @param route trayectoria estatica
	 */
	public void setRoute(ListRoutePoint route){
		this.route = route;
		
		// Links the route back to this sprite; a null route is stored without linking.
		if(this.route != null) route.setSprite(this);
	}
	
	
	/**
	 * dejamos que el sprite puede atender la hacer la 
	 * trayectoria umbrika, obligatoria del mapa
	 * 
	 */
	public boolean isRouteable() {
		return routeable;
	}

	public void setRouteable(boolean routeable) {
		this.routeable = routeable;
	}
	

	
	/**
	 * < h4> esta algoritmo se usa como un punto de control, <br>
	 * si la colisionManager ha reportado algun choque,
	 * los response especiales de las colisiones ocurridas
	 * sean con los sprites fisicos, estos como objetos
	 * tambien se supone que resolverà sus propios
	 * asuntos. </h4>
	 * 
	 * @param collision
	 *            objeto de colision
	 */
	public abstract  void collisionSpritePhysicsResponse(Collision collision);
	

	
	/**
	 * < h4> esta algoritmo se usa como un punto de control, <br>
	 * si la colisionManager ha reportado algun choque,
	 * los response especiales de las colisiones ocurridas
	 * sean con los planos del mundo, estos como superficies
	 * tambien se supone que resolverà sus propios
	 * asuntos. </h4>
	 * 
	 * @param collision
	 *            objeto de colision
	 */
	public abstract void collisionSurfaceResponse(Collision collision);
	
	
	/**
	 *  No se especifica como es el algoritmo
	 * para resolver el failo de las colisiones.
	 * me explico, cada sprite fisico sup'on tiene
	 * algoritmo especifico para resolver las colisiones
	 * asi que se cede a las subclase esta tarea, y esta
	 * sera llamada por el mismo sprite bien encontrada alguna
	 * colision.
	 * 
	 */
	public abstract void updatePhysics();
	
	
	

	
	
	/**
	 * la función se puede generar cuando algun
	 * objeto ha pasado al foco.
	 */
	public void onFocuseCallback(){}
	
	
	/**
	 * callback que se genera al reanudar el sprite.
	 * 
	 */
	public void onResumeCallback(){}
	


	/**
	 * la función se produce al salir de la pantalla
	 * del programador, salida por la que pueda
	 * matarse.
	 * 
	 */
	public void onScreenOutCallback(){}
	
	/**
	 * callback que se produce al entrar el sprite en la pantalla.
	 * 
	 */
	public void onScreenInCallback(){}
	
	
	
	public void onShotParticle(ThingParticle tParticle){}
	
	public void onUpdateParticle(ThingParticle tParticle){}
	
	public void onRecycle(){}

	
	
}
