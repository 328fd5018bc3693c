#!/usr/bin/env python3
"""Run by Maven (exec-maven-plugin, generate-resources) after dependency:copy-dependencies put every AAR in target/aars/.
1. AAR classes -> target/classes (on javac's, kotlinc's and surefire's class path); res/ + manifest -> target/aar/<name>/
2. AAR res made acceptable to aapt v1
3. aapt v1 links app res + AAR res -> target/resources.ap_; R.java of the app and of every library package -> javac
4. Robolectric's com/android/tools/test_config.properties
5. src/main/java less the files named in left-out.txt -> target/app-src (what kotlinc and javac compile)"""
import glob, io, os, re, shutil, subprocess, sys, zipfile
APP_PKG = 'com.zennolia.asiancrush'
FW = '/usr/share/android-framework-res/framework-res.apk'
os.chdir(os.path.dirname(os.path.abspath(__file__)))
T = 'target'; aars = []
shutil.rmtree(T + '/aar', ignore_errors=True)
for f in sorted(glob.glob(T + '/aars/*.aar')):             # 1
    a = T + '/aar/' + os.path.basename(f)[:-4]; aars.append(a)
    with zipfile.ZipFile(f) as aar:
        aar.extractall(a, [n for n in aar.namelist() if n.startswith('res/') or n == 'AndroidManifest.xml'])
        for j in [n for n in aar.namelist() if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar'))]:
            with aar.open(j) as jf, zipfile.ZipFile(io.BytesIO(jf.read())) as z:
                z.extractall(T + '/classes', [n for n in z.namelist() if (n.endswith('.class') and not n.startswith('META-INF/')) or n.endswith('.kotlin_module')])

def fix_res(d):                                             # 2: aapt2-isms -> aapt v1
    ids = set()
    for f in glob.glob(d + '/*/*.xml'):
        t = o = open(f, encoding='utf-8').read()
        ids.update(re.findall(r'"@\+id/([\w.]+)"', t))
        if '/values' in f:
            t = re.sub(r'<id name=("[^"]*")\s*/>', r'<item type="id" name=\1/>', t)
            t = re.sub(r'<attr format="[^"]*" name="android:', '<attr name="android:', t)
            t = re.sub(r'<dimen name="([^"]+)">([-\d.]+%p?)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', t)
            def dedup(m):
                seen = set()
                def one(a):
                    if a.group(1) in seen: return ''
                    seen.add(a.group(1)); return a.group(0)
                return re.sub(r'<attr name="([^"]+)"[^>]*?(?:/>|>.*?</attr>)', one, m.group(0), flags=re.S)
            t = re.sub(r'<declare-styleable.*?</declare-styleable>', dedup, t, flags=re.S)
        if t != o: open(f, 'w', encoding='utf-8').write(t)
    if ids:   # aapt v1 knows an @+id only after the file declaring it: predeclare all
        os.makedirs(d + '/values', exist_ok=True)
        open(d + '/values/aapt1_ids.xml', 'w').write('<resources>\n' + ''.join(f'<item type="id" name="{i}"/>\n' for i in sorted(ids)) + '</resources>\n')

res = ['src/main/res'] + [a + '/res' for a in aars if os.path.isdir(a + '/res') and os.listdir(a + '/res')]
for d in res[1:]: fix_res(d)

pkgs = [p for a in aars for p in re.findall(r'package="([^"]+)"', open(a + '/AndroidManifest.xml').read())[:1] if p != APP_PKG]
shutil.rmtree(T + '/gen-r', ignore_errors=True); os.makedirs(T + '/gen-r')
subprocess.run(['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
                '-M', 'src/main/AndroidManifest.xml', '-I', FW, *[x for d in res for x in ('-S', d)], '--min-sdk-version', '21', '--target-sdk-version', '29',
                '-F', T + '/resources.ap_', '-J', T + '/gen-r', '--extra-packages', ':'.join(sorted(set(pkgs)))], check=True)
subprocess.run(['javac', '-nowarn', '-d', T + '/classes', *glob.glob(T + '/gen-r/**/R.java', recursive=True)], check=True)

os.makedirs(T + '/test-classes/com/android/tools', exist_ok=True)          # 4
open(T + '/test-classes/com/android/tools/test_config.properties', 'w').write(
    f'android_resource_apk={os.path.abspath(T)}/resources.ap_\n'
    f'android_merged_manifest={os.path.abspath("src/main/AndroidManifest.xml")}\n'
    f'android_custom_package={APP_PKG}\n')

SRC = 'src/main/java'; OUT = T + '/app-src'                  # 5
left_out = {l.split('#')[0].strip() for l in open('left-out.txt') if l.split('#')[0].strip()}
shutil.rmtree(OUT, ignore_errors=True)
for root, _, files in os.walk(SRC):
    for f in files:
        rel = os.path.relpath(os.path.join(root, f), SRC)
        if rel in left_out or any(rel.startswith(d.rstrip('/') + '/') for d in left_out if d.endswith('/')):
            continue
        os.makedirs(os.path.join(OUT, os.path.dirname(rel)), exist_ok=True)
        os.symlink(os.path.abspath(os.path.join(SRC, rel)), os.path.join(OUT, rel))
