#!/bin/bash
# Resource Master in a real portal: Apache Pluto 2.0.3 on Tomcat 9 (Maven Central), MariaDB (Debian) in
# sql_mode=ORACLE in place of Oracle, simple-jndi answering java:/jdbc/tempDS.  Everything it makes lives in var/.
#   ./run.sh start | stop | test
set -euo pipefail
cd "$(dirname "$0")"
V=$PWD/var; T=$V/tomcat; DB=$V/mariadb
URL=http://127.0.0.1:8080/pluto/portal/
export CATALINA_PID=$T/tomcat.pid

alive() { [ -f "$1" ] && kill -0 "$(cat "$1")" 2>/dev/null; }

db_start() {
	command -v mariadbd >/dev/null || { apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q mariadb-server; }
	alive $DB/mariadb.pid && return
	local new=
	[ -d $DB/data/mysql ] || { mkdir -p $DB && mariadb-install-db --user=root --datadir=$DB/data --auth-root-authentication-method=normal > $DB/install.log; new=1; }
	mariadbd --user=root --datadir=$DB/data --socket=$DB/sock --port=3316 --bind-address=127.0.0.1 --sql-mode=ORACLE \
		--pid-file=$DB/mariadb.pid --log-error=$DB/err.log > /dev/null 2>&1 &
	for i in $(seq 60); do mariadb-admin --socket=$DB/sock -uroot ping > /dev/null 2>&1 && break; sleep 0.5; done
	[ -z "$new" ] || { echo "CREATE DATABASE mmdb; CREATE USER 'mm'@'127.0.0.1' IDENTIFIED BY 'mmpass';
		GRANT ALL ON mmdb.* TO 'mm'@'127.0.0.1'; USE mmdb;" | cat - src/main/sql/schema.sql | mariadb --socket=$DB/sock -uroot; }
}

portal_setup() {
	[ -f $T/assembled ] && return
	rm -rf $T && mkdir -p $V/dl
	mvn -q dependency:copy -Dartifact=org.apache.tomcat:tomcat:9.0.98:zip -DoutputDirectory=$V/dl
	mvn -q dependency:copy -Dartifact=org.apache.portals.pluto:pluto-portal:2.0.3:war -DoutputDirectory=$V/dl
	unzip -q $V/dl/tomcat-9.0.98.zip -d $V && mv $V/apache-tomcat-9.0.98 $T && chmod +x $T/bin/*.sh
	rm -rf $T/webapps/*
	mvn -q -f portal/pom.xml dependency:copy-dependencies -DoutputDirectory=$T/lib
	# the portal webapp, exploded, shares the JAXB of lib/ with /mm (Pluto sends the event value through JAXB);
	# deployed by a descriptor, so that it is up before /mm's portlets register
	mkdir -p $T/pluto $T/conf/Catalina/localhost && unzip -q $V/dl/pluto-portal-2.0.3.war -d $T/pluto
	rm -f $T/pluto/WEB-INF/lib/{jaxb-api-2.1.jar,jaxb-impl-2.1.9.jar,activation-1.1.jar}
	echo "<Context docBase=\"$T/pluto\" crossContext=\"true\"/>" > $T/conf/Catalina/localhost/pluto.xml
	touch $T/assembled
}

start() {
	db_start
	echo "MariaDB pid $(cat $DB/mariadb.pid), port 3316"
	alive $CATALINA_PID && { echo "portal already running: $URL"; return; }
	portal_setup
	cp portal/server.xml portal/context.xml portal/tomcat-users.xml $T/conf/
	cp portal/jndi.properties $T/lib/
	cp portal/pluto-portal-driver-config.xml $T/pluto/WEB-INF/
	mvn -q package -DskipTests
	rm -rf $T/webapps/mm && cp target/mm.war $T/webapps/mm.war
	rm -f $CATALINA_PID $T/logs/*
	$T/bin/catalina.sh start -nonaming > /dev/null
	for i in $(seq 240); do
		[ "$(curl -s -o /dev/null -w '%{http_code}' $URL)" = 200 ] \
			&& grep -rqs "Registered portlet application for context '/mm'" $T/logs && break
		sleep 0.5
	done
	grep -rqs "Registered portlet application for context '/mm'" $T/logs || { echo "portal did not start: see $T/logs"; exit 1; }
	echo "Resource Master: $URL  (login pluto / pluto)"
}

stop() {
	for p in $CATALINA_PID $DB/mariadb.pid; do
		if alive $p; then
			local pid=$(cat $p); kill $pid; while kill -0 $pid 2>/dev/null; do sleep 0.5; done; echo "stopped $pid"
		fi
		rm -f $p
	done
}

case "${1:-}" in
	start) start ;;
	stop) stop ;;
	test) alive $CATALINA_PID || trap stop EXIT; start; mvn test ;;
	*) echo "usage: $0 start|stop|test"; exit 2 ;;
esac
