#!/usr/bin/env python3
"""Build step run by Maven (generate-sources) before kotlinc and javac; python3's standard library only.

- copies the sources that build-files.txt names to target/staged, the build's only source root;
- unpacks each AAR's classes.jar and libs/*.jar into target/classes (test-only AARs: target/test-classes);
- runs Debian's aapt over src/main/res and every AAR's res/ (a patched copy: aapt is older than some
  of their XML) to write R.java for news.circle.circle and each library package, and target/resources.ap_;
- writes BuildConfig.java and com/android/tools/test_config.properties, which Robolectric reads.
"""
import os, re, shutil, subprocess, sys, zipfile

BASE = os.path.dirname(os.path.abspath(__file__))
TARGET = os.path.join(BASE, 'target')
STAGED = os.path.join(TARGET, 'staged')
PACKAGE = 'news.circle.circle'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def read_list(path):
    """build-files.txt: one path (file or directory) relative to the repo root a line; '-path' leaves it out."""
    files, excluded = [], set()
    for line in open(path, encoding='utf-8'):
        line = line.strip()
        if not line or line.startswith('#'):
            continue
        if line.startswith('-'):
            excluded.add(line[1:].strip().rstrip('/'))
            continue
        full = os.path.join(BASE, line)
        if os.path.isdir(full):
            for root, _, names in os.walk(full):
                files += [os.path.relpath(os.path.join(root, n), BASE) for n in sorted(names) if n.endswith(('.java', '.kt'))]
        else:
            files.append(line)
    return [f for f in files if not any(f == e or f.startswith(e + '/') for e in excluded)]


def stage():
    shutil.rmtree(STAGED, ignore_errors=True)
    for f in read_list(os.path.join(BASE, 'build-files.txt')):
        rel = re.sub(r'^(src/main/java|stubs)/', '', f)
        dst = os.path.join(STAGED, rel)
        os.makedirs(os.path.dirname(dst), exist_ok=True)
        shutil.copyfile(os.path.join(BASE, f), dst)


def unpack_jar(data, dest):
    with zipfile.ZipFile(data) as jar:
        for n in jar.namelist():
            if not n.endswith('/') and not n.startswith('META-INF/'):
                jar.extract(n, dest)


def unpack_aars():
    """Returns [(package, res dir)] of the main AARs."""
    def listed(name):
        p = os.path.join(TARGET, name)
        return [x for x in open(p).read().strip().split(os.pathsep) if x] if os.path.exists(p) else []
    main = listed('aars.txt')
    libres = []
    for aar in listed('test-aars.txt'):
        test = aar not in main
        dest = os.path.join(TARGET, 'test-classes' if test else 'classes')
        with zipfile.ZipFile(aar) as z:
            for n in z.namelist():
                if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar')):
                    unpack_jar(z.open(n), dest)
            if test:
                continue
            pkg = re.search(r'package="([^"]+)"', z.read('AndroidManifest.xml').decode()).group(1)
            res = [n for n in z.namelist() if n.startswith('res/') and not n.endswith('/')]
            if not res:
                continue
            out = os.path.join(TARGET, 'aar-res', pkg)
            shutil.rmtree(out, ignore_errors=True)
            for n in res:
                data = z.read(n)
                if n.endswith('.xml'):
                    text = data.decode('utf-8')
                    # aapt takes no <id name=".."/> and knows no android:lStar (API 31)
                    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                    text = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', text)
                    data = text.encode('utf-8')
                os.makedirs(os.path.dirname(os.path.join(out, n)), exist_ok=True)
                open(os.path.join(out, n), 'wb').write(data)
            libres.append((pkg, os.path.join(out, 'res')))
    return libres


def aapt(libres):
    gen = os.path.join(TARGET, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', os.path.join(BASE, 'src/main/AndroidManifest.xml'),
           '-I', FRAMEWORK, '-J', gen, '-F', os.path.join(TARGET, 'resources.ap_')]
    if os.path.isdir(os.path.join(BASE, 'src/main/res')):
        cmd += ['-S', os.path.join(BASE, 'src/main/res')]
    if os.path.isdir(os.path.join(BASE, 'src/main/assets')):
        cmd += ['-A', os.path.join(BASE, 'src/main/assets')]
    for _, res in libres:
        cmd += ['-S', res]
    cmd += ['--extra-packages', ':'.join(p for p, _ in libres)]
    run = subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    out = '\n'.join(l for l in run.stdout.splitlines() if 'nothing matches overlay file' not in l)
    if out.strip():
        print(out)
    if run.returncode:
        sys.exit('aapt failed')
    # the core library reads ColorStateListItem_android_lStar; with the attribute gone, it reads app:lStar
    core = os.path.join(gen, 'androidx/core/R.java')
    if os.path.exists(core):
        text = open(core).read()
        index = re.search(r'public static final int ColorStateListItem_lStar = (\d+);', text)
        if index and 'ColorStateListItem_android_lStar =' not in text:
            text = text.replace(index.group(0), index.group(0) +
                                f'\n        public static final int ColorStateListItem_android_lStar = {index.group(1)};')
            open(core, 'w').write(text)
    for root, _, names in os.walk(gen):
        for n in names:
            dst = os.path.join(STAGED, os.path.relpath(os.path.join(root, n), gen))
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            shutil.copyfile(os.path.join(root, n), dst)


def build_config():
    path = os.path.join(STAGED, PACKAGE.replace('.', '/'), 'BuildConfig.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    manifest = open(os.path.join(BASE, 'src/main/AndroidManifest.xml')).read()
    code = re.search(r'android:versionCode="(\d+)"', manifest)
    name = re.search(r'android:versionName="([^"]*)"', manifest)
    open(path, 'w').write(f'''/** Automatically generated file. DO NOT MODIFY */
package {PACKAGE};

public final class BuildConfig {{
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "{PACKAGE}";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = {code.group(1) if code else 1};
  public static final String VERSION_NAME = "{name.group(1) if name else '1.0'}";
}}
''')


def test_config():
    d = os.path.join(TARGET, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(d, exist_ok=True)
    assets = os.path.join(BASE, 'src/main/assets')
    with open(os.path.join(d, 'test_config.properties'), 'w') as f:
        f.write(f'android_merged_manifest={os.path.join(BASE, "src/main/AndroidManifest.xml")}\n'
                f'android_resource_apk={os.path.join(TARGET, "resources.ap_")}\n'
                f'android_merged_assets={assets}\n'
                f'android_custom_package={PACKAGE}\n')


if __name__ == '__main__':
    stage()
    aapt(unpack_aars())
    build_config()
    test_config()
