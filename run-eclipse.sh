#!/bin/sh
# Starts the Eclipse IDE with JDT, made of the bundles that `mvn package` copies to target/plugins,
# with the plug-in installed, on the workspace folder given:
#   ./run-eclipse.sh WORKSPACE [more bundle jars]
set -e
ws=$(realpath "$1"); shift
t=$(cd "$(dirname "$0")" && pwd)/target
rm -rf "$t/eclipse"; mkdir -p "$t/eclipse/configuration"
bundles=
for jar in "$t"/plugins/*.jar "$t"/CydaRix-*[0-9].jar "$@"; do
	jar=$(realpath "$jar"); name=$(basename "$jar" .jar); mf=
	case $name in
		org.eclipse.osgi-*|org.eclipse.equinox.launcher-*) continue;;
		# its own manifest makes servlet, beanutils and jdom mandatory; it runs without them
		commons-jxpath-*) mf='Import-Package: org.w3c.dom';;
		*) unzip -p "$jar" META-INF/MANIFEST.MF | grep -q Bundle-SymbolicName || {
			# a plain jar: a bundle that exports all its packages, under the name Eclipse asks for
			version=${name##*-}; bsn=${name%-*}
			case $bsn in
				batik-css) bsn=org.apache.batik.css;;
				commonmark) bsn=org.commonmark;;
				commonmark-ext-gfm-tables) bsn=org.commonmark-gfm-tables;;
			esac
			packages=$(unzip -Z1 "$jar" | grep -v -e '/$' -e '^META-INF/' | sed -n 's,/[^/]*$,,p' | sort -u |
				tr / . | sed "s/\$/;version=\"$version\"/" | paste -sd, -)
			mf=$(printf 'Bundle-ManifestVersion: 2\nBundle-SymbolicName: %s\nBundle-Version: %s\n%s' \
				"$bsn" "$version" "${packages:+Export-Package: $packages}" | fold -w 70 | sed '/^[A-Z][A-Za-z-]*: /!s/^/ /')
		};;
	esac
	if [ -n "$mf" ]; then
		printf '%s\nDynamicImport-Package: *\n' "$mf" > "$t/eclipse/MANIFEST.MF"
		cp "$jar" "$t/eclipse/$name.jar"; jar=$t/eclipse/$name.jar
		jar ufm "$jar" "$t/eclipse/MANIFEST.MF" 2>/dev/null
	fi
	case $name in
		org.apache.felix.scr-*|org.eclipse.equinox.common-*|org.eclipse.equinox.event-*) jar=$jar@2:start;;
		org.eclipse.core.runtime-*) jar=$jar@start;;
	esac
	bundles=$bundles${bundles:+,}reference:file:$jar
done
cat > "$t/eclipse/configuration/config.ini" <<END
osgi.bundles=$bundles
osgi.bundles.defaultStartLevel=4
eclipse.application=org.eclipse.ui.ide.workbench
eclipse.ignoreApp=false
END
exec java -Dosgi.framework=file:$(echo "$t"/plugins/org.eclipse.osgi-*.jar) -jar "$t"/plugins/org.eclipse.equinox.launcher-*.jar \
	-configuration "file:$t/eclipse/configuration/" -data "$ws" -consoleLog -clean
